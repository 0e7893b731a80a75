/*
 * Pairs a Delivery with the single DocumentTracking row sharing its invoiceNumber, so Room returns
 * both together.
 */
package app.delivery

import androidx.room.Embedded
import androidx.room.Relation

class DeliveryWithTracking(
    @Embedded val delivery: Delivery,
    @Relation(
        parentColumn = "invoiceNumber",
        entityColumn = "invoiceNumber"
    )

    val documentTracking: DocumentTracking
)
