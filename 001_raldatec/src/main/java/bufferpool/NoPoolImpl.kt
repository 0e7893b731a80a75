/*
 * Serves as a base for ObjectPool types that keep no instances between uses.
 */
package bufferpool

/**
 * Both hooks do nothing, so a recycled instance is simply dropped.
 */
internal abstract class NoPoolImpl<T: Any> : ObjectPool<T> {

    override fun dispose() { }

    override fun recycle(instance: T) { }
}
