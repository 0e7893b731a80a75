/*
 * Labels a message's kind as SMS, SHARE or UNKNOWN.
 */
package raldatec.novaposhtasms.db.model

enum class MessageType {
    SMS, SHARE, UNKNOWN
}
