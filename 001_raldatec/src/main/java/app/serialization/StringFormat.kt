/*
 * Declares a text format that encodes values to strings and decodes them back through the strategy
 * interfaces.
 */
package app.serialization

interface StringFormat : SerialFormat {
    fun <T> encodeToString(serializer: SerializationStrategy<in T>, value: T): String

    fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T

}
