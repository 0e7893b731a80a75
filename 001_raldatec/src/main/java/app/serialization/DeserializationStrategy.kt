/*
 * Declares an app-local deserialization contract: a descriptor plus a decode-from-Decoder method.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

interface DeserializationStrategy<T> {
    val descriptor: SerialDescriptor

    fun deserialize(decoder: Decoder): T
}
