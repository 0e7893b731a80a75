/*
 * These Room type converters store MessageType, SmsPartResultType and MessageStatus as their
 * toString text and read them back with valueOf, which expects a constant name and throws
 * IllegalArgumentException for any other text. Only the MessageType pair passes null through; the
 * other two require non-null values.
 */
package app.delivery.dao

import androidx.room.TypeConverter
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.db.model.MessageType
import raldatec.novaposhtasms.db.model.SmsPartResultType

class EnumConverters {
    @TypeConverter
    fun messageTypeToString(type: MessageType?): String? {
        return type?.toString()
    }

    @TypeConverter
    fun messageTypeFromString(value: String?): MessageType? {
        return value?.let { MessageType.valueOf(it) }
    }

    @TypeConverter
    fun smsPartResultFromString(resultTypeString: String): SmsPartResultType {
        return SmsPartResultType.valueOf(resultTypeString)
    }

    @TypeConverter
    fun smsPartResultToString(resultType: SmsPartResultType): String {
        return resultType.toString()
    }

    @TypeConverter
    fun messageStatusFromString(statusName: String): MessageStatus {
        return MessageStatus.valueOf(statusName)
    }

    @TypeConverter
    fun messageStatusToString(status: MessageStatus): String {
        return status.toString()
    }
}
