/*
 * Carries the scan screen's drawer contents and the bubble states; isSmsAppInstalled returns
 * smsAppInstalled unchanged, and Scanned is the only bubble state that holds data, its barcode.
 */
package model

/** What the scan screen's drawer shows. */
data class MenuData(
    val phone: String,
    val multiScanAvailable: Boolean,
    val multiScanChecked: Boolean,
    val sendSmsToMe: Boolean,
    val smsAppInstalled: Boolean,
    val version: String,
    val debug: Boolean,
) {
    fun isSmsAppInstalled() = smsAppInstalled
}

/** The bubble above the scan rectangle. */
sealed class MessageBubbleState {
    object Hidden : MessageBubbleState()
    object Ready : MessageBubbleState()
    data class Scanned(val barcode: String) : MessageBubbleState()
    object Duplicate : MessageBubbleState()
}
