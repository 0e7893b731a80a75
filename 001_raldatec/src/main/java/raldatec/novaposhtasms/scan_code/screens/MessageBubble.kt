/*
 * Draws a short centred label on a translucent rounded backdrop whose colors flip with the theme,
 * so the text stays readable over whatever lies beneath.
 */
package raldatec.novaposhtasms.scan_code.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun MessageBubble(
    modifier: Modifier = Modifier,
    text: String
) {
    // Background is applied before padding, so the tinted shape also covers the 7 by 3 dp inset.
    // The caller's modifier comes first and sits outside both. In a light theme this gives white
    // text on 60% black; in a dark theme, black text on 60% white.
    Text(
        modifier = modifier
            .background(
                color = if (MaterialTheme.colors.isLight) Color.Black.copy(alpha = 0.6f)
                else Color.White.copy(alpha = 0.6f),
                shape = MaterialTheme.shapes.medium
            )
            .padding(
                horizontal = 7.dp,
                vertical = 3.dp
            ),
        text = text,
        color = if (MaterialTheme.colors.isLight) Color.White
        else Color.Black,
        textAlign = TextAlign.Center
    )
}
