/*
 * Renders an elevated card that previews an SMS template: a bold heading, the message text in a
 * tinted rounded box, a divider with a symbol and message count summary, then a right-aligned OK
 * button. The text goes through two steps in order, Template.fillTemplateForPreview on data.text
 * and then Template.buildPreview on that result, both given the current Android context. The
 * screen keeps no state of its own, and OK only calls onPositiveClick.
 */
package raldatec.novaposhtasms.edit_message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.scan_and_send.R

import raldatec.novaposhtasms.common.PrimaryCommonButton
import raldatec.novaposhtasms.ui.theme.AppTheme

import model.PartsSummary
import model.SmsPreviewData

@Composable
fun TemplatePreviewScreen(data: SmsPreviewData, onPositiveClick: () -> Unit) {
    // Either count may be null and then shows as "?", so a count of 5 reads "5" while a missing
    // one reads "?".
    val symbolCountText = data.symbolCount?.toString() ?: "?"
    val messageCountText = data.messageCount?.toString() ?: "?"

    AppTheme {
        Card(elevation = 8.dp) {
            Column(modifier = Modifier.padding(8.dp)) {
                Text(
                    modifier = Modifier.padding(8.dp),
                    text = stringResource(R.string.preview),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.subtitle1
                )
                val context = LocalContext.current
                // The filled result, not data.text, is what buildPreview receives, so swapping
                // these two calls would preview unfilled text.
                val filledInTemplate = Template.fillTemplateForPreview(data.text, context)
                val preview = Template.buildPreview(context, filledInTemplate)
                // Colours come from the theme by alpha: 0.12 of onSurface tints the box, 0.42 of
                // onSurface draws the divider, and the text keeps the ambient content colour at
                // the ambient content alpha.
                val greyColor = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
                val textColor = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
                val dividerColor = MaterialTheme.colors.onSurface.copy(alpha = 0.42f)
                Column(
                    modifier = Modifier
                        .background(color = greyColor, shape = MaterialTheme.shapes.small)
                        .padding(10.dp)
                ) {
                    Text(text = preview, color = textColor)
                    Spacer(modifier = Modifier.height(6.dp))

                    Divider(modifier = Modifier.height(1.dp), color = dividerColor)

                    // The panel receives already formatted strings, including any "?" fallback.
                    SmsPartsSummaryPanel(PartsSummary(symbolCountText, messageCountText))
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    PrimaryCommonButton(stringResource(R.string.ok)) { onPositiveClick() }
                }
            }
        }
    }
}
