/*
 * A callable that takes one contravariant argument and returns a covariant R.
 */
package functions

import kotlin.Function

interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
