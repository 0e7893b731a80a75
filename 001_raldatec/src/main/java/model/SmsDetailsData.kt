/*
 * Holds one delivery's SMS details; EMPTY has every text field and both part counts blank.
 */
package model

/**
 * What the SMS details screen shows of a delivery, as edited there.
 */
data class SmsDetailsData(
    val invoiceNumber: String,
    val recipientName: String,
    val recipientPhone: String,
    val message: String,
    val smsParts: PartsSummary,
) {
    companion object {
        /** Nothing loaded yet. */
        val EMPTY = SmsDetailsData("", "", "", "", PartsSummary("", ""))
    }
}
