/*
 * Pairs a Delivery with every MessagePartResult whose invoiceNumber matches its own, so Room
 * returns them together.
 */
package app.delivery

import androidx.room.Embedded
import androidx.room.Relation

class DeliveryWithParts(
    @Embedded val delivery: Delivery,
    @Relation(
        parentColumn = "invoiceNumber",
        entityColumn = "invoiceNumber"
    )
    val messagePartResultList: List<MessagePartResult>
)
