package raldatec.novaposhtasms.common

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import font.TextWeight
import graphics.UiColor
import java.util.Locale
import palette.secondaryTextColor
import theme.AppTheme

// Text button whose label is shown upper-cased.
@Composable
fun CommonButton(
    buttonText: String, enabled: Boolean = true,
    textColor: UiColor = UiColor.Default,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick, enabled = enabled
    ) {
        // Locale.ROOT keeps upper-casing independent of the device language. Under a Turkish
        // locale, "i" would otherwise become "İ".
        Text(
            text = buttonText.toUpperCase(Locale.ROOT),
            fontWeight = TextWeight.Emphasized, color = textColor, style = AppTheme.typography.button
        )
    }
}

/**
 * Always enabled, with the theme's primary colour.
 */
@Composable
fun PrimaryCommonButton(
    buttonText: String, onClick: () -> Unit
) {
    CommonButton(
        buttonText = buttonText,
        textColor = AppTheme.colors.primary,
        onClick = onClick
    )
}

/**
 * Always enabled, with secondaryTextColor.
 */
@Composable
fun SecondaryCommonButton(
    buttonText: String, onClick: () -> Unit
) {
    CommonButton(
        buttonText = buttonText,
        textColor = secondaryTextColor,
        onClick = onClick
    )
}
