/*
 * Declares an app-local serialization contract: a descriptor plus an encode-to-Encoder method.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

interface SerializationStrategy<T> {
    val descriptor: SerialDescriptor

    fun serialize(encoder: Encoder, value: T)
}
