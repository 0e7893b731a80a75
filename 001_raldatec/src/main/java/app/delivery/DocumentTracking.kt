/*
 * Holds one tracked shipment document as a flat data class. Most fields are nullable strings, and
 * several dates also come with a Long millisecond field. getRecipientDisplayName picks which
 * recipient name to show. Only invoiceNumber, phoneRecipient and recipientFullName are var.
 * Reassigning recipientFullName changes what the helper returns.
 */
package app.delivery

import android.text.TextUtils

/**
 * Being a data class, equals, hashCode and copy cover every constructor property. Changing a var
 * field therefore changes equality, including for an instance already stored in a hash-based
 * collection. invoiceNumber and cityRecipient are the only non-null strings.
 */
data class DocumentTracking(
    var invoiceNumber: String,
    var phoneRecipient: String?,
    val actualDeliveryDate: String?,
    val actualDeliveryDateMillis: Long,
    val afterpaymentOnGoodsCost: String?,
    val amountPaid: String?,
    val amountToPay: String?,
    val announcedPrice: String?,
    val cardMaskedNumber: String?,
    val cargoDescriptionString: String?,
    val cargoType: String?,
    val checkWeight: String?,
    val cityRecipient: String,
    val citySender: String?,
    val clientBarcode: String?,
    val counterpartySenderDescription: String?,
    val counterpartySenderType: String?,
    val counterpartyType: String?,
    val dateCreated: String?,
    val dateCreatedMillis: Long,
    val datePayedKeeping: String?,
    val datePayedKeepingMillis: Long,
    val dateScan: String?,
    val deliveryTimeframe: String?,
    val documentCost: String?,
    val documentWeight: String?,
    val internationalDeliveryType: String?,
    val lastAmountReceivedCommissionGM: String?,
    val lastAmountTransferGM: String?,
    val lastCreatedOnTheBasisDateTime: String?,
    val lastCreatedOnTheBasisDocumentType: String?,
    val lastCreatedOnTheBasisNumber: String?,
    val lastCreatedOnTheBasisPayerType: String?,
    val lastTransactionDateTimeGM: String?,
    val lastTransactionStatusGM: String?,
    val loyaltyCardRecipient: String?,
    val loyaltyCardSender: String?,
    val marketplacePartnerToken: String?,
    val onlineCreditStatus: String?,
    val onlineCreditStatusCode: String?,
    val ownerDocumentNumber: String?,
    val ownerDocumentType: String?,
    val payerType: String?,
    val paymentMethod: String?,
    val paymentStatus: String?,
    val paymentStatusDate: String?,
    val phoneSender: String?,
    val recipientAddress: String?,
    val recipientDateTime: String?,
    val recipientDateTimeMillis: Long,
    var recipientFullName: String?,
    val recipientFullNameEw: String?,
    val recipientWarehouseTypeRef: String?,
    val redelivery: Boolean,
    val redeliveryNum: String?,
    val redeliveryPayer: String?,
    val redeliverySum: String?,
    val refEW: String?,
    val scheduledDeliveryDate: String?,
    val scheduledDeliveryDateMillis: Long,
    val seatsAmount: String?,
    val senderAddress: String?,
    val senderFullNameEW: String?,
    val serviceType: String?,
    val status: String?,
    val statusCode: String?,
    val statusCodeInt: Int,
    val sumBeforeCheckWeight: String?,
    val undeliveryReasonsDate: String?,
    val undeliveryReasonsSubtypeDescription: String?,
    val volumeWeight: String?,
    val warehouseRecipient: String?,
    val warehouseRecipientInternetAddressRef: String?,
    val warehouseRecipientNumber: String?,
    val warehouseRecipientRef: String?,
    val warehouseSender: String?
){
    // Имя получателя; если его нет - имя из ЭН, иначе пустая строка
    fun getRecipientDisplayName(): String{
        // TextUtils.isEmpty is true only for null or zero length, so whitespace counts as a real
        // name. For example, recipientFullName = " " is returned as is, and the fallback is
        // skipped.
        return if(!TextUtils.isEmpty(this.recipientFullName)){
            // The non-null assertion cannot fail because the check above excluded null. It is
            // still needed because Kotlin cannot smart-cast through TextUtils.isEmpty.
            this.recipientFullName!!
        } else if(!TextUtils.isEmpty(recipientFullNameEw)){
            // This is the same pattern for the name from the document. It is reached only when
            // recipientFullName is null or "".
            recipientFullNameEw!!
        } else {
            ""
        }
    }
}
