/*
 * Draws a flat, rectangular text button filled with the app's main colour, with both background
 * and content faded to ContentAlpha.disabled when enabled is false. The caller's text slot is
 * centred between two weighted spacers, and the icon slot sits at the trailing end of the button's
 * row.
 */
package raldatec.novaposhtasms.common.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import theme.mainColor

@Suppress("FunctionName")
@Composable
fun MainColorButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable RowScope.() -> Unit,
    icon: @Composable RowScope.() -> Unit,
) {
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = mainColor(),
        disabledBackgroundColor = mainColor().copy(
            alpha = ContentAlpha.disabled,
        ),
        contentColor = MaterialTheme.colors.onSurface,
        disabledContentColor = MaterialTheme.colors.onSurface.copy(
            alpha = ContentAlpha.disabled,
        ),
    )
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RectangleShape,
        colors = buttonColors,
        contentPadding = PaddingValues(
            horizontal = 10.dp,
            vertical = 20.dp,
        ),
    ) {
        // The two weight(1f) spacers split the leftover width equally, so the text is centred in
        // the space left of the icon rather than across the whole button.
        Spacer(
            Modifier.weight(1f),
        )
        // Only the text slot gets the h6 style; icon() is called outside this block, so it keeps
        // the surrounding style.
        ProvideTextStyle(
            MaterialTheme.typography.h6,
        ) {
            text()
        }
        Spacer(
            modifier = Modifier.weight(1f),
        )
        icon()
    }
}
