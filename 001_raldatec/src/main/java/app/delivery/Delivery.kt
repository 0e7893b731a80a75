/*
 * Represents one outgoing message for a parcel invoice: sender and recipient phones, recipient
 * name, body text, scan and add times, type and status. The companion's create builds it from a
 * DocumentTracking record and fills the body from the template.
 */
package app.delivery

import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.db.model.MessageType
import raldatec.novaposhtasms.edit_message.Template

class Delivery(
    val invoiceNumber: String,
    val senderPhone: String,
    var recipientPhone: String,
    val recipientName: String,
    var messageBody: String,
    val scannedAt: Long,
    val addedAt: Long,
    val messageType: MessageType?,
    var messageStatus: MessageStatus,
) {
    /**
     * The id and the part counters start at zero and sit outside the constructor, so create never
     * sets them.
     */
    var id: Int = 0
    var partsTotal: Int = 0
    var partsSent: Int = 0
    var partsDelivered: Int = 0


    companion object Factory {
        // Ukrainian numbers without the leading "+" get it prepended
        private fun formatPhone(number: String) = if (number.startsWith("380")) "+$number" else number
        /**
         * The recipient phone passes through formatPhone, so 380 followed by nine digits gains a
         * leading plus sign, while 0501112233 stays unchanged. A missing phone becomes an empty
         * string, which also stays unchanged.
         */
        fun create(
            documentTracking: DocumentTracking,
            senderPhone: String,
            template: String?,
            messageType: MessageType?,
            messageStatus: MessageStatus,
            scannedAt: Long,
            addedAt: Long,
        ) = Delivery(
            documentTracking.invoiceNumber,
            senderPhone,
            formatPhone(documentTracking.phoneRecipient ?: ""),
            documentTracking.getRecipientDisplayName(),
            messageBody = Template.fillTemplateWith(template, documentTracking),
            scannedAt,
            addedAt,
            messageType,
            messageStatus
        )
    }
}
