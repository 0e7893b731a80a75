/*
 * A class annotation kept at runtime that names a KSerializer class; without an argument it names
 * KSerializer itself.
 */
package app.serialization

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Serializable(val with: KClass<out KSerializer<*>> = KSerializer::class)
