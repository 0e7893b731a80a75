package entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The tracking API's answer to getStatusDocuments: one item per asked number (an unknown number
 * comes back as an item with status code 3), and warnings as objects from a number to a text.
 */
@Serializable
@SerialName("com.example.novaposhtasms.ktor.entities.DocumentTrackingResponse")
data class DocumentTrackingResponse(
    val success: Boolean,
    val data: ArrayList<Item> = ArrayList(),
    val warnings: List<JsonObject> = emptyList(),
) {
    /**
     * The API's fields under the names of the DocumentTracking columns they fill.
     */
    @Serializable
    @SerialName("com.example.novaposhtasms.ktor.entities.DocumentTrackingResponse.Item")
    data class Item(
        @SerialName("Number") val invoiceNumber: String,
        @SerialName("PhoneRecipient") val phone: String? = null,
        @SerialName("ActualDeliveryDate") val actualDeliveryDate: String? = null,
        @SerialName("AfterpaymentOnGoodsCost") val afterpaymentOnGoodsCost: String? = null,
        @SerialName("AmountPaid") val amountPaid: String? = null,
        @SerialName("AmountToPay") val amountToPay: String? = null,
        @SerialName("AnnouncedPrice") val announcedPrice: String? = null,
        @SerialName("CardMaskedNumber") val cardMaskedNumber: String? = null,
        @SerialName("CargoDescriptionString") val cargoDescriptionString: String? = null,
        @SerialName("CargoType") val cargoType: String? = null,
        @SerialName("CheckWeight") val checkWeight: String? = null,
        @SerialName("CityRecipient") val cityRecipient: String? = null,
        @SerialName("CitySender") val citySender: String? = null,
        @SerialName("ClientBarcode") val clientBarcode: String? = null,
        @SerialName("CounterpartySenderDescription") val counterpartySenderDescription: String? = null,
        @SerialName("CounterpartySenderType") val counterpartySenderType: String? = null,
        @SerialName("CounterpartyType") val counterpartyType: String? = null,
        @SerialName("DateCreated") val dateCreated: String? = null,
        @SerialName("DatePayedKeeping") val datePayedKeeping: String? = null,
        @SerialName("DateScan") val dateScan: String? = null,
        @SerialName("DeliveryTimeframe") val deliveryTimeframe: String? = null,
        @SerialName("DocumentCost") val documentCost: String? = null,
        @SerialName("DocumentWeight") val documentWeight: String? = null,
        @SerialName("InternationalDeliveryType") val internationalDeliveryType: String? = null,
        @SerialName("LastAmountReceivedCommissionGM") val lastAmountReceivedCommissionGM: String? = null,
        @SerialName("LastAmountTransferGM") val lastAmountTransferGM: String? = null,
        @SerialName("LastCreatedOnTheBasisDateTime") val lastCreatedOnTheBasisDateTime: String? = null,
        @SerialName("LastCreatedOnTheBasisDocumentType") val lastCreatedOnTheBasisDocumentType: String? = null,
        @SerialName("LastCreatedOnTheBasisNumber") val lastCreatedOnTheBasisNumber: String? = null,
        @SerialName("LastCreatedOnTheBasisPayerType") val lastCreatedOnTheBasisPayerType: String? = null,
        @SerialName("LastTransactionDateTimeGM") val lastTransactionDateTimeGM: String? = null,
        @SerialName("LastTransactionStatusGM") val lastTransactionStatusGM: String? = null,
        @SerialName("LoyaltyCardRecipient") val loyaltyCardRecipient: String? = null,
        @SerialName("LoyaltyCardSender") val loyaltyCardSender: String? = null,
        @SerialName("MarketplacePartnerToken") val marketplacePartnerToken: String? = null,
        @SerialName("OnlineCreditStatus") val onlineCreditStatus: String? = null,
        @SerialName("OnlineCreditStatusCode") val onlineCreditStatusCode: String? = null,
        @SerialName("OwnerDocumentNumber") val ownerDocumentNumber: String? = null,
        @SerialName("OwnerDocumentType") val ownerDocumentType: String? = null,
        @SerialName("PayerType") val payerType: String? = null,
        @SerialName("PaymentMethod") val paymentMethod: String? = null,
        @SerialName("PaymentStatus") val paymentStatus: String? = null,
        @SerialName("PaymentStatusDate") val paymentStatusDate: String? = null,
        @SerialName("PhoneSender") val phoneSender: String? = null,
        @SerialName("RecipientAddress") val recipientAddress: String? = null,
        @SerialName("RecipientDateTime") val recipientDateTime: String? = null,
        @SerialName("RecipientFullName") val recipientFullName: String? = null,
        @SerialName("RecipientFullNameEW") val recipientFullNameEw: String? = null,
        @SerialName("RecipientWarehouseTypeRef") val recipientWarehouseTypeRef: String? = null,
        @SerialName("Redelivery") val redelivery: Int = 0,
        @SerialName("RedeliveryNum") val redeliveryNum: String? = null,
        @SerialName("RedeliveryPayer") val redeliveryPayer: String? = null,
        @SerialName("RedeliverySum") val redeliverySum: String? = null,
        @SerialName("RefEW") val refEW: String? = null,
        @SerialName("ScheduledDeliveryDate") val scheduledDeliveryDate: String? = null,
        @SerialName("SeatsAmount") val seatsAmount: String? = null,
        @SerialName("SenderAddress") val senderAddress: String? = null,
        @SerialName("SenderFullNameEW") val senderFullNameEW: String? = null,
        @SerialName("ServiceType") val serviceType: String? = null,
        @SerialName("Status") val status: String? = null,
        @SerialName("StatusCode") val statusCode: String? = null,
        @SerialName("SumBeforeCheckWeight") val sumBeforeCheckWeight: String? = null,
        @SerialName("UndeliveryReasonsDate") val undeliveryReasonsDate: String? = null,
        @SerialName("UndeliveryReasonsSubtypeDescription") val undeliveryReasonsSubtypeDescription: String? = null,
        @SerialName("VolumeWeight") val volumeWeight: String? = null,
        @SerialName("WarehouseRecipient") val warehouseRecipient: String? = null,
        @SerialName("WarehouseRecipientInternetAddressRef") val warehouseRecipientInternetAddressRef: String? = null,
        @SerialName("WarehouseRecipientNumber") val warehouseRecipientNumber: String? = null,
        @SerialName("WarehouseRecipientRef") val warehouseRecipientRef: String? = null,
        @SerialName("WarehouseSender") val warehouseSender: String? = null,
    )
}
