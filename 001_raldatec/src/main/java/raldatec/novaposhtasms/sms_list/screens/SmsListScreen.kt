/*
 * Lays out the SMS list screen: a Scaffold whose top bar shows the selection count and actions,
 * and whose body stacks the list under an optional send button. SmsList renders the warnings and
 * then the paged rows. It asks the caller, through callbacks, whether a delivery is selected, and
 * reports selection changes, hidden warnings and row clicks by delivery id or object, so all state
 * stays outside these functions.
 */
package raldatec.novaposhtasms.sms_list.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.smssend.UiItem
import raldatec.novaposhtasms.network.model.Warning
import app.delivery.DeliveryShort

/**
 * Shows hideable warnings first, then the paged date labels and delivery rows.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SmsList(
    list: List<Warning>,
    items: LazyPagingItems<UiItem>,
    showSendButton: Boolean = false,
    isItemSelected: (deliveryId: Int) -> Boolean,
    onSetItemSelection: (deliveryId: Int, checked: Boolean) -> Unit,
    onHideWarning: (warning: Warning) -> Unit,
    onShowDetails: (DeliveryShort) -> Unit,
) {
    // Read once per composition, so every date label compares against the same "now".
    val startTime = System.currentTimeMillis()
    // padding is reused for the start, top and end, and as the base of the bottom: 15 dp, plus 60
    // gives 75 dp while the send button shows.
    val padding = 15.dp
    // Warning keys follow position: with three warnings they are 0, -1 and -2, so after one is
    // hidden the remaining warnings take the lower keys. A paged row that reads as null, a
    // placeholder, gets a text key and draws nothing. isItemSelected is asked again whenever a row
    // composes, so selection lives with the caller, keyed by delivery id. Date label rows get
    // startTime as todayMillis.
    LazyColumn(
        contentPadding = PaddingValues(
            start = padding,
            top = padding,
            end = padding,
            // extra room at the bottom while the send button is shown
            bottom = padding + (if (showSendButton) 60 else 0).dp
        )
    ) {
        // Keys must be unique across both item blocks in this LazyColumn, or Compose throws.
        // Warnings use their negated index, while paged rows use dates and delivery ids, and rows
        // not loaded yet a text with their index.
        items(list.size, key = { -it }) { i ->
            WarningListItem(
                modifier = Modifier.animateItem(),
                warningItem = list[i],
                onHideWarning = onHideWarning
            )
        }

        // Reading items[i] in the key lambda also tells the paging source that the row was
        // accessed, which can trigger the next page load.
        items(
            items.itemCount,
            key = { i ->
                when (val item = items[i]) {
                    is UiItem.DateLabel -> item.date
                    is UiItem.DeliveryMessage -> item.delivery.id
                    else -> "placeholder $i"
                }
            }
        ) { i ->
            when (val item = items[i]) {
                is UiItem.DeliveryMessage -> SmsListItem(
                    modifier = Modifier.animateItem(),
                    selected = isItemSelected(item.delivery.id),
                    deliveryShort = item.delivery,
                    onSelectedChange = { checked ->
                        onSetItemSelection(
                            item.delivery.id,
                            checked
                        )
                    },
                    onItemClick = onShowDetails,
                )
                is UiItem.DateLabel -> SmsListDateLabel(
                    dateMillis = item.date,
                    todayMillis = startTime,
                )
                else -> {}
            }
        }
    }
}

/**
 * Stateless screen: all state and actions are passed in by the caller.
 */
@Composable
fun SmsListScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    showSendButton: Boolean,
    sendInProgress: Boolean,
    warningsList: List<Warning>,
    lazyMessageItems: LazyPagingItems<UiItem>,
    selectedCount: Int,
    isItemSelected: (deliveryId: Int) -> Boolean,
    onSetItemSelection: (deliveryId: Int, checked: Boolean) -> Unit,
    onHideWarning: (warning: Warning) -> Unit,
    onShowDetails: (DeliveryShort) -> Unit,
    onSendSms: () -> Unit,
    onExport: () -> Unit,
    onDelete: () -> Unit,
    onCloseScreen: () -> Unit,
) {
    // Scaffold puts SmsListTopBar above the content; the bar receives the selection count and the
    // export, delete and close callbacks unchanged.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SmsListTopBar(
                selectedCount = selectedCount,
                onExport = onExport,
                onDelete = onDelete,
                onCloseScreen = onCloseScreen,
            )
        },
    ) {
        // The send button is drawn over the bottom of the list, which is why SmsList adds 60dp of
        // bottom padding while it is shown.
        Box(contentAlignment = Alignment.BottomCenter) {
            // The Column fills the width, so the list spans the screen beneath the button.
            Column(Modifier.fillMaxWidth()) {
                // Every callback is handed to SmsList unchanged, so rows report straight to this
                // screen's caller.
                SmsList(
                    list = warningsList,
                    items = lazyMessageItems,
                    showSendButton = showSendButton,
                    isItemSelected = isItemSelected,
                    onSetItemSelection = onSetItemSelection,
                    onHideWarning = onHideWarning,
                    onShowDetails = onShowDetails,
                )
            }
            // The send button is composed only while showSendButton is true; sendInProgress only
            // changes its look and blocks its clicks.
            if (showSendButton) {
                SmsSendButton(
                    isSending = sendInProgress,
                    onItemClick = onSendSms,
                )
            }
        }
    }
}
