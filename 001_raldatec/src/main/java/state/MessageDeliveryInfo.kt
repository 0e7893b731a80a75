package state

import raldatec.novaposhtasms.db.model.MessageStatus

/**
 * A delivery's sending status with its part counters, for the status panel.
 */
data class MessageDeliveryInfo(
    val status: MessageStatus,
    val sentCount: Int,
    val deliveredCount: Int,
    val totalCount: Int,
)
