/*
 * Carries a compact view of one delivery: its id, invoice, recipient, body, add time and status.
 */
package app.delivery

import raldatec.novaposhtasms.db.model.MessageStatus

data class DeliveryShort(
    val id: Int,
    val invoiceNumber: String,
    val recipientPhone: String,
    val recipientName: String,
    private val messageBody:String,
    val addedAt: Long,
    val messageStatus: MessageStatus,
) {
    /**
     * These counters sit outside equals, hashCode, copy and toString.
     */
    var partIndex = 0
    var partCount = 0
    var attempts = 0
}
