/*
 * Adds setValue beside the getValue inherited from ReadOnlyProperty, so one object serves both
 * reads and writes of a property.
 */
package delegates

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Read-write form of ReadOnlyProperty; setValue stores value for thisRef and property.
 */
interface ReadWriteProperty<T, V> : ReadOnlyProperty<T, V> {
    public override fun getValue(
        thisRef: T,
        property: KProperty<*>,
    ): V

    public fun setValue(
        thisRef: T,
        property: KProperty<*>,
        value: V,
    )
}
