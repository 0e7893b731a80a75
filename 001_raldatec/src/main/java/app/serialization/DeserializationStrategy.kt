package app.serialization

import descriptors.SerialDescriptor
import encoding.DocumentTracking

/**
 * Reads a T back from the decoder, guided by descriptor.
 */
interface DeserializationStrategy<T> {
    val descriptor: SerialDescriptor

    fun deserialize(decoder: DocumentTracking): T
}
