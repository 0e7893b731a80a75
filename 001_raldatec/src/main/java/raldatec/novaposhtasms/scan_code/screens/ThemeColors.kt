/*
 * Supplies a ripple theme whose color and alpha come from RippleTheme's default helpers, fed the
 * current Material secondary color and light flag. The file-level suppression lets it compile
 * against APIs marked deprecated at error level.
 */
@file:Suppress("DEPRECATION_ERROR")

package raldatec.novaposhtasms.scan_code.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ThemeColors : RippleTheme {
    @Composable
    override fun defaultColor(): Color {
        // As a composable, this reads the current theme on every call, so a light/dark switch
        // changes the ripple without a new object.
        val value = RippleTheme.defaultRippleColor(
            MaterialTheme.colors.secondary,
            MaterialTheme.colors.isLight
        )
        return value
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        val value = RippleTheme.defaultRippleAlpha(
            MaterialTheme.colors.secondary,
            MaterialTheme.colors.isLight
        )
        return value
    }
}
