package tracking

import entities.DocumentTrackingResponse
import mapper.DocumentTrackingMapper

/**
 * The API answers a number it does not know with an item of status code 3.
 */
fun DocumentTrackingResponse.Item.isNotFound() = statusCode == "3"

/**
 * The recipient's name as the saved delivery shows it; empty when the API gave none, as it does
 * when the number was asked with a phone that is not the sender's or the recipient's.
 */
fun DocumentTrackingResponse.Item.recipientName(): String =
    DocumentTrackingMapper.toDocumentTracking(this).getRecipientDisplayName()
