/*
 * Shows the sending status of an SMS as a full-width bar and turns delivery info into the look of
 * that bar. toPanelState maps a MessageDeliveryInfo to a SendPanelState of colors, text, icon and
 * progress flag, or to null. SmsSendingStatusPanel then only draws those values. Both read the
 * theme and string resources, so both must run inside composition.
 */
package raldatec.novaposhtasms.sms_sender.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.scan_and_send.R
import state.MessageDeliveryInfo
import raldatec.novaposhtasms.db.model.MessageStatus
import sendpanel.SendPanelState
import theme.sendingPanelColor
import theme.successColor

@Composable
internal fun SmsSendingStatusPanel(
    sendPanelState: SendPanelState
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = sendPanelState.backgroundColor,
        elevation = 10.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.sms_status),
                color = sendPanelState.titleColor,
                style = MaterialTheme.typography.subtitle1
            )
            // The weighted spacer takes all free width, which pushes the status text and its
            // indicator to the right edge while the title stays at the left.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = sendPanelState.text,
                color = sendPanelState.statusColor,
                style = MaterialTheme.typography.body1
            )
            Spacer(modifier = Modifier.width(5.dp))
            // Exactly one indicator is drawn: a spinner while sending is in progress, otherwise
            // the status icon. The icon branch needs a painter. toPanelState sets one in every
            // state except SENDING, and SENDING sets isInProgress instead.
            if (sendPanelState.isInProgress) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = MaterialTheme.colors.primary,
                    strokeWidth = 3.dp
                )
            } else {
                Icon(
                    painter = sendPanelState.painter!!,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = sendPanelState.statusColor
                )
            }
        }
    }
}

@Composable
internal fun MessageDeliveryInfo?.toPanelState(): SendPanelState? {
    // A null receiver gives null, and statuses without a branch below also give null. A caller
    // therefore gets null both for missing info and for those statuses.
    if (this == null) return null
    return when (status) {
        // While sending, the text depends on progress. With sentCount 0 it shows the plain sending
        // string. With sentCount 3 and totalCount 5 it formats the sent pattern with 3 and 5.
        MessageStatus.SENDING -> SendPanelState(
            isInProgress = true,
            backgroundColor = sendingPanelColor,
            titleColor = MaterialTheme.colors.onPrimary,
            statusColor = MaterialTheme.colors.onSecondary,
            text = if (sentCount == 0)
                stringResource(id = R.string.sending)
            else
                stringResource(
                    id = R.string.sent_layout_text_pattern,
                    sentCount,
                    totalCount
                ),
            painter = null
        )

        MessageStatus.SENT -> SendPanelState(
            backgroundColor = Color.Unspecified,
            titleColor = Color.Unspecified,
            statusColor = successColor(),
            painter = painterResource(id = R.drawable.baseline_check_circle_black_36),
            text = stringResource(
                id = R.string.sent_layout_text_pattern,
                sentCount,
                totalCount
            )
        )
        // Delivered uses the same check icon as sent, but it counts deliveredCount instead of
        // sentCount against totalCount.
        MessageStatus.DELIVERED -> SendPanelState(
            backgroundColor = Color.Unspecified,
            titleColor = Color.Unspecified,
            statusColor = successColor(),
            painter = painterResource(id = R.drawable.baseline_check_circle_black_36),
            text = stringResource(
                id = R.string.delivered_layout_text_pattern,
                deliveredCount,
                totalCount
            )
        )

        // Shared and user-sent messages carry no counts, so they show fixed text with the outline
        // check icon.
        MessageStatus.SHARED,
        MessageStatus.SENT_BY_USER -> {
            SendPanelState(
                backgroundColor = Color.Unspecified,
                titleColor = Color.Unspecified,
                statusColor = successColor(),
                painter = painterResource(id = R.drawable.baseline_check_circle_outline_black_36),
                text = stringResource(R.string.shared_layout)
            )
        }
        // Failure is the only finished state colored with the theme error color rather than the
        // success color.
        MessageStatus.FAIL -> SendPanelState(
            backgroundColor = Color.Unspecified,
            titleColor = Color.Unspecified,
            statusColor = MaterialTheme.colors.error,
            painter = painterResource(id = R.drawable.baseline_cancel_black_36),
            text = stringResource(id = R.string.sms_sending_fail),
        )
        else -> {
            null
        }
    }
}
