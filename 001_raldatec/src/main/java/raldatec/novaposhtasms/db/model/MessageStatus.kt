package raldatec.novaposhtasms.db.model

enum class MessageStatus {
    // initial statuses DRAFT and NEW
    DRAFT, NEW,

    // message is in the process of sending
    SENDING,

    // known sent statuses SENT, DELIVERED
    SENT, DELIVERED,

    // error
    FAIL,

    // statuses where sending cannot be confirmed SHARED, SENT_BY_USER
    SHARED, SENT_BY_USER;

    // determine if message is in sent statuses set
    fun isSent() = sentStatuses.contains(this)

    companion object Companion {
        private val initialStatuses = arrayOf(NEW, DRAFT)
        // SHARED and SENT_BY_USER count as sent, so isSent() is true even though delivery cannot
        // be confirmed.
        private val sentStatuses = arrayOf(SENT, DELIVERED, SHARED, SENT_BY_USER)
    }

}
