/*
 * A pool that lends out instances for reuse; closing it, for example through use, calls dispose.
 */
package bufferpool

import java.io.Closeable

interface ObjectPool<T> : Closeable {

    fun borrow(): T

    fun dispose()

    fun recycle(instance: T)

    override fun close() = dispose()
}
