/*
 * Declares the serializers module that every format implementing this interface exposes for
 * lookup.
 */
package app.serialization

import kotlinx.serialization.modules.SerializersModule

/**
 * Gives formats the module they use to resolve serializers.
 */
interface SerialFormat {
    val serializersModule: SerializersModule
}
