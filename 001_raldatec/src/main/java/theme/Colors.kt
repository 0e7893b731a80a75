/*
 * Holds fixed colours as top-level values, plus a few composable getters that pick a colour from
 * the current MaterialTheme. Those getters only work inside composition, and they give AppTheme's
 * palettes only under AppTheme.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colours that the screens name beside the Material ones of AppTheme. */
val IconTint = Color.White
val ButtonBackground = Color(0x66000000)
val WarningColor = Color(0xFFE65100)
val WarningBackground = Color(0xFFFFF3E0)
val IconColorLight = Color(0xFF616161)
val IconColorDark = Color(0xFFE0E0E0)
val EmptyValueColor = Color(0xFF9E9E9E)
val scannerMaskLight = Color(0x66000000)
val scannerMaskDark = Color(0x99000000)
val scannerBorder = Color(0xFF4DB6AC)
val sendingPanelColor = Color(0xFF1565C0)
val TextColor = Color(0xFF212121)
val HighlightColor = Color(0xFFD32F2F)
val secondaryTextColor = Color(0xFF757575)

/**
 * Chosen by colors.isLight, which follows the palette that AppTheme set rather than the system
 * setting directly.
 */
@Composable
fun mainColor() = if (MaterialTheme.colors.isLight) Color(0xFFFFD54F) else Color(0xFFFFA000)

@Composable
fun getGrandValueColor() = MaterialTheme.colors.primary

@Composable
fun drawerItemColor() = MaterialTheme.colors.onSurface

@Composable
fun successColor() = if (MaterialTheme.colors.isLight) Color(0xFF2E7D32) else Color(0xFF81C784)
