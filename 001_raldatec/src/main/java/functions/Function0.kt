/*
 * A callable that takes no arguments, returns R and is a kotlin.Function subtype.
 */
package functions

import kotlin.Function

interface Function0<out R> : Function<R> {
    operator fun invoke(): R
}
