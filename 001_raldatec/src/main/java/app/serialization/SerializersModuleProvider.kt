package app.serialization

import modules.SerializersModule

/**
 * Gives formats the module they use to resolve serializers.
 */
interface SerializersModuleProvider {
    val serializersModule: SerializersModule
}
