/*
 * Draws one detail card. A single-line caption header sits above content supplied by the caller,
 * and an icon supplied by the caller is layered over the text column in the same Box.
 */
package raldatec.novaposhtasms.sms_sender.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.HighlightColor
import theme.TextColor

@Composable
fun SmsDetailsItem(
    modifier: Modifier = Modifier,
    headerText: String,
    highlighted: Boolean = false,
    icon: @Composable BoxScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // The border is always 2 dp wide, and highlighting only changes its colour, so the card keeps
    // the same size either way.
    Card(modifier = modifier
        .padding(5.dp)
        .fillMaxWidth(),
        border = BorderStroke(2.dp, if (highlighted) HighlightColor else Color.Transparent),
        elevation = 10.dp,
        content = {
            Box(Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp)
                ) {
                    // The header is limited to one line, ends in an ellipsis when too long, and is
                    // dimmed to 80% opacity of the text colour.
                    Text(
                        text = headerText,
                        color = TextColor.copy(alpha = .8f),
                        style = MaterialTheme.typography.caption,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // The content gets an 18 sp font size and keeps the rest of the current text
                    // style.
                    ProvideTextStyle(LocalTextStyle.current.copy(fontSize = 18.sp)) {
                        content()
                    }
                }
                // The icon is composed after the Column, so it draws on top of it. The icon must
                // place itself through its BoxScope, for example with align; otherwise it sits at
                // the top start.
                icon()
            }
        },
    )
}
