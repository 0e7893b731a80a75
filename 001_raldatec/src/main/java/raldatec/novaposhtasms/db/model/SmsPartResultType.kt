/*
 * Names the two SMS part result kinds: SENDING and DELIVERY.
 */
package raldatec.novaposhtasms.db.model

enum class SmsPartResultType {
    SENDING, DELIVERY
}
