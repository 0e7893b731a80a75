package delegates

import db.h_2

/**
 * Read-write form of PropertyGetter; setValue stores value for thisRef and property.
 */
interface PropertyAccessor<T, V> : PropertyGetter<T, V> {
    public override fun getValue(
        thisRef: T,
        property: h_2<*>,
    ): V

    public fun setValue(
        thisRef: T,
        property: h_2<*>,
        value: V,
    )
}
