/*
 * Defines the states of the SMS list screen: the rows, which interleave day labels with
 * deliveries, the progress of a write, and the outcome of preparing a send. Each hierarchy is
 * sealed, so a when over it can cover every case without an else branch.
 */
package app.smssend

import app.delivery.DeliveryShort
import raldatec.novaposhtasms.common.SmsSenderMessageItem

/** A row of the SMS list: a delivery, or the label of the day that the next deliveries share. */
sealed class UiItem {
    data class DeliveryMessage(val delivery: DeliveryShort) : UiItem()
    /**
     * date is also this row's LazyColumn key in SmsList.
     */
    data class DateLabel(val date: Long) : UiItem()
}

/** The state of a write that the SMS list shows. */
sealed class DataResult<out T> {
    object Idle : DataResult<Nothing>()
    object Loading : DataResult<Nothing>()
    data class Success<T>(val data: T) : DataResult<T>()
    data class Error(val error: Throwable) : DataResult<Nothing>()
}

/** Where sending the selected messages stands; each state but Initial has its dialog. */
sealed class SmsSendState {
    object Initial : SmsSendState()
    object SmsSenderNotInstalled : SmsSendState()
    object SmsSenderOutdated : SmsSendState()
    object NoItems : SmsSendState()
    object EmptyPhone : SmsSendState()
    object EmptyMessage : SmsSendState()
    data class SmsReady(val itemsToSend: List<SmsSenderMessageItem>) : SmsSendState()
}
