/*
 * Builds the detail screen for one SMS from state and callbacks handed in by the caller, keeping
 * no state of its own. SmsDetailsScreen lays out a Scaffold with a top bar, an optional sending
 * status panel, the scrollable details list and a send button laid over the list.
 * SmsDetailsContent turns each SmsDetailsData field into a keyed list item, and each item's button
 * or link calls one of the callbacks passed down from the screen. Every empty field is highlighted
 * and shows the shared no-value label in EmptyValueColor instead of blank text.
 */
package raldatec.novaposhtasms.sms_sender.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.scan_and_send.R

import raldatec.novaposhtasms.edit_message.SmsPartsSummaryPanel
import raldatec.novaposhtasms.network.model.Warning
import raldatec.novaposhtasms.sms_list.screens.SmsSendButton
import raldatec.novaposhtasms.sms_list.screens.WarningListItem

import model.SmsDetailsData
import state.MessageDeliveryInfo

import theme.EmptyValueColor

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SmsDetailsContent(
    warningsList: List<Warning>,
    smsDetailsData: SmsDetailsData,
    isViberVisible: Boolean,
    onHideWarning: (Warning) -> Unit,
    onCopyInvoiceNumber: (String) -> Unit,
    onEditRecipientPhone: () -> Unit,
    onEditMessage: () -> Unit,
    onOpenViber: () -> Unit,
) {
    // The 0.42 alpha is applied to the theme's onSurface colour, so the divider under the message
    // follows the current theme.
    val dividerColor = MaterialTheme.colors.onSurface.copy(alpha = 0.42f)
    // The fallback label is resolved once here and shared by all four detail items.
    val unspecifiedLabel = stringResource(R.string.no_value)

    // The 80dp bottom padding lets the last item scroll above the area where SmsDetailsScreen lays
    // the send button over the list at the bottom end.
    LazyColumn(
        contentPadding = PaddingValues(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 80.dp),
    ) {
        // Negative keys keep warnings apart from the fixed item keys below
        items(warningsList.size, key = { -it }) { index ->
            WarningListItem(
                Modifier.animateItem(),
                warningsList[index],
                onHideWarning,
            )
        }
        // Each emptiness flag is computed outside its item lambda and drives both the item's
        // highlight and its text colour.
        val isInvoiceNumberEmpty = smsDetailsData.invoiceNumber.isEmpty()
        // Warning keys are 0, -1, -2 and so on (index 0 gives key 0), so they never collide with
        // the fixed keys 1 to 4.
        item(key = 1) {
            SmsDetailsItem(
                headerText = stringResource(R.string.invoice_number),
                highlighted = isInvoiceNumberEmpty,
                icon = {
                    IconButton(
                        onClick = { onCopyInvoiceNumber(smsDetailsData.invoiceNumber) },
                        modifier = Modifier.align(Alignment.CenterEnd).padding(end = 6.dp),
                    ) {
                        Icon(Icons.Default.ContentCopy, contentDescription = null)
                    }
                },
            ) {
                // Values are cut to one line with an ellipsis, so a long invoice number ends in
                // "…" rather than wrapping.
                Text(
                    text = valueOrFallback(unspecifiedLabel, smsDetailsData.invoiceNumber),
                    color = selectTextColor(isInvoiceNumberEmpty),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        val isRecipientNameEmpty = smsDetailsData.recipientName.isEmpty()
        item(key = 2) {
            // The recipient item has an empty icon slot, so this field has no action.
            SmsDetailsItem(
                headerText = stringResource(R.string.recipient),
                highlighted = isRecipientNameEmpty,
                icon = {},
            ) {
                Text(
                    text = valueOrFallback(unspecifiedLabel, smsDetailsData.recipientName),
                    color = selectTextColor(isRecipientNameEmpty),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        val isRecipientPhoneEmpty = smsDetailsData.recipientPhone.isEmpty()
        item(key = 3) {
            SmsDetailsItem(
                headerText = stringResource(R.string.recipient_number),
                highlighted = isRecipientPhoneEmpty,
                icon = {
                    IconButton(
                        onClick = { onEditRecipientPhone() },
                        modifier = Modifier.align(Alignment.TopEnd).padding(top = 2.dp, end = 6.dp),
                    ) {
                        Icon(Icons.Default.Edit, contentDescription = null)
                    }
                },
            ) {
                Column {
                    Text(
                        text = valueOrFallback(unspecifiedLabel, smsDetailsData.recipientPhone),
                        color = selectTextColor(isRecipientPhoneEmpty),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The Viber link is drawn only when isViberVisible is true; its click goes to
                    // onOpenViber, which SmsDetailsScreen fills with onShareToViber.
                    if (isViberVisible) {
                        Text(
                            text = stringResource(R.string.open_viber_btn).uppercase(),
                            modifier = Modifier
                                .clickable { onOpenViber() }
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            style = MaterialTheme.typography.button,
                            color = MaterialTheme.colors.secondary,
                        )
                    }
                }
            }
        }
        val isMessageEmpty = smsDetailsData.message.isEmpty()
        item(key = 4) {
            SmsDetailsItem(
                headerText = stringResource(R.string.message_text),
                highlighted = isMessageEmpty,
                icon = {
                    IconButton(
                        onClick = { onEditMessage() },
                        modifier = Modifier.align(Alignment.TopEnd).padding(top = 2.dp, end = 6.dp),
                    ) {
                        Icon(Icons.Default.Edit, contentDescription = null)
                    }
                },
            ) {
                // Unlike the other fields, the message has no maxLines, so the full text wraps.
                Text(
                    text = valueOrFallback(unspecifiedLabel, smsDetailsData.message),
                    color = selectTextColor(isMessageEmpty),
                )
                // The spacer and the 1dp divider separate the message text from the SMS parts
                // summary below it.
                Spacer(Modifier.height(6.dp))
                Divider(Modifier.height(1.dp), color = dividerColor)
                SmsPartsSummaryPanel(smsDetailsData.smsParts)
            }
        }
    }
}

/**
 * Color.Unspecified makes Text use the colour from its style and surrounding content colour, so
 * only empty values get a colour of their own.
 */
private fun selectTextColor(isValueEmpty: Boolean): Color =
    if (isValueEmpty) {
        EmptyValueColor
    } else {
        Color.Unspecified
    }

/**
 * Only a zero-length string counts as empty here: "" gives the fallback label, while " " is
 * returned unchanged and shown as blank text.
 */
private fun valueOrFallback(
    fallbackText: String,
    text: String,
): String =
    if (text.length != 0) {
        text
    } else {
        fallbackText
    }

/**
 * The screen holds no state; every flag and event comes through parameters, and only scaffoldState
 * has a default, remembered across recompositions.
 */
@Composable
fun SmsDetailsScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    isLoading: Boolean,
    smsDetailsData: SmsDetailsData,
    deliveryInfo: MessageDeliveryInfo?,
    isSending: Boolean,
    isViberVisible: Boolean,
    warningsList: List<Warning>,
    onHideWarning: (Warning) -> Unit,
    onSendSms: () -> Unit,
    onCloseScreen: () -> Unit,
    onDelete: () -> Unit,
    onShare: () -> Unit,
    onShareToViber: () -> Unit,
    isMenuExpanded: Boolean,
    onMenuVisibilityChange: (Boolean) -> Unit,
    onMarkMessageSent: () -> Unit,
    onSaveDelivery: () -> Unit,
    onCopyInvoiceNumber: (String) -> Unit,
    onEditRecipientPhone: () -> Unit,
    onEditMessage: () -> Unit,
) {
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SmsDetailsTopBar(
                onShare,
                onDelete,
                isMenuExpanded,
                !isSending,
                onMenuVisibilityChange,
                onSaveDelivery,
                onMarkMessageSent,
                onCloseScreen,
            )
        },
    ) {
        // The comparison uses equals against SmsDetailsData.EMPTY; when it matches, only the top
        // bar is drawn, with no list, status panel or send button.
        if (smsDetailsData != SmsDetailsData.EMPTY) {
            // The Box stacks the send button over the column so that it floats above the list
            // instead of taking space in it.
            Box {
                Column(Modifier.fillMaxSize()) {
                    // The status panel appears only when toPanelState gives a non-null status
                    // for this delivery, which may itself be null.
                    val status = deliveryInfo.toPanelState()
                    if (status != null) {
                        SmsSendingStatusPanel(status)
                    }
                    // Arguments are passed by position, so onShareToViber fills the onOpenViber
                    // parameter.
                    SmsDetailsContent(
                        warningsList,
                        smsDetailsData,
                        isViberVisible,
                        onHideWarning,
                        onCopyInvoiceNumber,
                        onEditRecipientPhone,
                        onEditMessage,
                        onShareToViber,
                    )
                }
                // The button is aligned to the bottom end of the Box and receives isLoading and
                // onSendSms unchanged.
                SmsSendButton(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .pointerInput(Unit) {},
                    isLoading,
                    onSendSms,
                )
            }
        }
    }
}
