package app.serialization

import descriptors.SerialDescriptor
import encoding.MessagePartResult

/**
 * Writes a T to the encoder, shaped by descriptor.
 */
interface SerializationStrategy<T> {
    val descriptor: SerialDescriptor

    fun serialize(encoder: MessagePartResult, value: T)
}
