/*
 * Compose text buttons that share one style: a bold label in the theme's button typography. The
 * label is upper-cased with the root locale, so the result does not depend on the device language.
 * The primary and secondary variants fix only the text color and keep the button enabled.
 */
package raldatec.novaposhtasms.common

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import java.util.Locale
import theme.secondaryTextColor

// Text button whose label is shown upper-cased.
@Composable
fun CommonButton(
    buttonText: String, enabled: Boolean = true,
    textColor: Color = Color.Unspecified,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick, enabled = enabled
    ) {
        // With the default Color.Unspecified, the text takes its color from the style or from the
        // content color set by TextButton.
        Text(
            text = buttonText.uppercase(Locale.ROOT),
            fontWeight = FontWeight.Bold, color = textColor, style = MaterialTheme.typography.button
        )
    }
}

@Composable
fun PrimaryCommonButton(
    buttonText: String, onClick: () -> Unit
) {
    // Uses the theme's primary color.
    CommonButton(
        buttonText = buttonText,
        textColor = MaterialTheme.colors.primary,
        onClick = onClick
    )
}

@Composable
fun SecondaryCommonButton(
    buttonText: String, onClick: () -> Unit
) {
    // Uses the shared secondaryTextColor.
    CommonButton(
        buttonText = buttonText,
        textColor = secondaryTextColor,
        onClick = onClick
    )
}
