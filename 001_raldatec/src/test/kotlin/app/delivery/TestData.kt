/*
 * Builds test rows: a DocumentTracking filled by reflection, and a Delivery with fixed fields and
 * DRAFT SMS status.
 */
package app.delivery

import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.db.model.MessageType

/** A tracking row with every text field empty and every number zero, but the waybill number. */
fun tracking(number: String): DocumentTracking {
    // The constructor with the most parameters is filled by parameter type; any parameter other
    // than String, long or int gets false.
    val constructor = DocumentTracking::class.java.constructors.maxBy { it.parameterCount }
    val args = constructor.parameterTypes.map<Class<*>, Any> {
        when (it) {
            String::class.java -> ""
            java.lang.Long.TYPE -> 0L
            Integer.TYPE -> 0
            else -> false
        }
    }
    return (constructor.newInstance(*args.toTypedArray()) as DocumentTracking).copy(invoiceNumber = number)
}

/**
 * scannedAt defaults to 1000 and body to "body " plus the number, which the DAO tests read back.
 */
fun delivery(number: String, scannedAt: Long = 1000L, body: String = "body $number") = Delivery(
    number, "0501112233", "+380671234567", "Іван Петренко", body, scannedAt, 2000L, MessageType.SMS, MessageStatus.DRAFT
)
