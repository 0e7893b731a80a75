/*
 * A two-argument callable; its inputs are contravariant and its R result is covariant.
 */
package functions

import kotlin.Function

interface Function2<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
