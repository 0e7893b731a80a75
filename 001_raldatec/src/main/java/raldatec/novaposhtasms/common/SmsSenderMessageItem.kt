package raldatec.novaposhtasms.common

import java.io.Serializable

/**
 * One SMS that the main app hands to the SMS add-on (both programs build this class): the add-on
 * reports each part's result under the invoice number.
 */
data class SmsSenderMessageItem(
    val invoiceNumber: String,
    val recipientPhone: String,
    val message: String,
    val recipientName: String? = null,
) : Serializable
