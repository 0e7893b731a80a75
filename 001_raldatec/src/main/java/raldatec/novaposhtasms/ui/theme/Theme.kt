/*
 * Defines the app's single Material theme. It chooses between two fixed palettes by the system
 * dark setting, unless the caller passes darkTheme itself, and it replaces only the h1 text style.
 */
package raldatec.novaposhtasms.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Slots not named here, such as background and surface, keep the defaults of lightColors.
 */
private val LightColors = lightColors(
    primary = Color(0xFFD32F2F),
    primaryVariant = Color(0xFF212121),
    secondary = Color(0xFF00796B),
    secondaryVariant = Color(0xFF004C40),
    onSecondary = Color.White,
)

/**
 * Unlike the light palette, this one leaves onSecondary at the darkColors default.
 */
private val DarkColors = darkColors(
    primary = Color(0xFFEF5350),
    primaryVariant = Color(0xFF000000),
    secondary = Color(0xFF4DB6AC),
    secondaryVariant = Color(0xFF80CBC4),
)

// The drawer draws its rows in h1 at a size of its own: plain text, not a 96 sp display headline.
private val AppTypography = Typography(h1 = TextStyle(fontWeight = FontWeight.Normal))

/**
 * The app's one Material theme: every screen draws inside it.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // A caller that passes darkTheme = true gets DarkColors even when the system is light.
    MaterialTheme(colors = if (darkTheme) DarkColors else LightColors, typography = AppTypography, content = content)
}
