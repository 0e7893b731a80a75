/*
 * Redeclares descriptor so one property satisfies both the serialization and the deserialization
 * strategy it extends.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Joins both directions so one object writes and reads T.
 */
interface KSerializer<T> : SerializationStrategy<T>, DeserializationStrategy<T> {
    override val descriptor: SerialDescriptor
}
