package app.serialization

import encoding.Decoder
import encoding.MessagePartResult
import polymorphic.PolymorphicExceptions
import polymorphic.PolymorphicModuleScope

/**
 * Throws instead of returning null when the runtime class of value has no registered serializer
 * under baseClass.
 */
fun <T : Any> PolymorphicModuleScope<T>.findPolymorphicSerializer(
    encoder: MessagePartResult,
    value: T
): SerializationStrategy<T> =
    findPolymorphicSerializerOrNull(encoder, value)
        ?: PolymorphicExceptions.throwSubtypeNotRegistered(value::class, baseClass)

/**
 * A null or unknown klassName throws, reported against baseClass.
 */
fun <T : Any> PolymorphicModuleScope<T>.findPolymorphicDeserializer(
    decoder: Decoder,
    klassName: String?
): DeserializationStrategy<out T> =
    findPolymorphicDeserializerOrNull(decoder, klassName)
        ?: PolymorphicExceptions.throwSubtypeNotRegistered(klassName, baseClass)
