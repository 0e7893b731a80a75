/*
 * Draws one service warning as a card with a fixed red heading, the message text and a button that
 * hides it. The message is chosen inside the Card before layout. A known phone-validation wording
 * is swapped for a string resource, and every other message is shown as it arrived. Hiding does
 * nothing here beyond calling onHideWarning with the same Warning instance the card was drawn
 * from.
 */
package raldatec.novaposhtasms.sms_list.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.scan_and_send.R
import raldatec.novaposhtasms.network.model.Warning
import theme.WarningBackground

/**
 * Card for one Warning. Hide hands the same Warning back through onHideWarning, so the caller
 * removes it.
 */
@Composable
fun WarningListItem(modifier: Modifier = Modifier, warningItem: Warning, onHideWarning: (Warning) -> Unit) {
    // This 10 dp value is used as the card's elevation, not its shape.
    val cardElevation = 10.dp
    val cardBackground = WarningBackground
    Card(
        modifier = modifier.padding(5.dp).fillMaxWidth(),
        backgroundColor = cardBackground,
        elevation = cardElevation
    ) {
        // the service's phone validation message is replaced with a localized one
        val content = if (warningItem.msg.contains("enter a valid phone number")) {
            // The match is case-sensitive. Any other wording falls through and shows the raw
            // message.
            stringResource(R.string.not_valid_phone_number_msg)
        } else {
            // A msg without the phrase, even an empty one, is shown unchanged.
            warningItem.msg
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .padding(horizontal = 10.dp, vertical = 5.dp)
        ) {
            // Fixed red heading above the message text.
            Text(stringResource(R.string.warning), color = Color.Red)
            Spacer(Modifier.size(5.dp))
            Text(content, color = Color.Black)
            // The callback receives the Warning this card was composed with. The button label
            // comes from WarningListItemLambdas.hideButtonText, which is given the button's
            // RowScope.
            Button(onClick = { onHideWarning.invoke(warningItem) }) {
                WarningListItemLambdas.hideButtonText(this)
            }
        }
    }
}
