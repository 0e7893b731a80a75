/*
 * Keeps direct ByteBuffers of bufferSize bytes, by default 4 * 1024 = 4096, for reuse through
 * ktor's DefaultPool, which calls these three hooks to make, reset and check buffers; capacity
 * bounds how many it keeps.
 */
package bufferpool

import io.ktor.utils.io.pool.DefaultPool
import java.nio.ByteBuffer
import java.nio.ByteOrder

// Pool of fixed-size direct byte buffers
internal class DirectByteBufferPool(
    capacity: Int = 2000,
    private val bufferSize: Int = 4 * 1024,
) : DefaultPool<ByteBuffer>(capacity) {

    /**
     * Resets position, limit and byte order, so a reused buffer behaves like a freshly allocated
     * one.
     */
    override fun clearInstance(instance: ByteBuffer): ByteBuffer {
        // clear() moves position and limit back but does not erase the previous bytes.
        instance.clear()
        instance.order(ByteOrder.BIG_ENDIAN)
        return instance
    }

    override fun produceInstance(): ByteBuffer {
        val buffer = ByteBuffer.allocateDirect(bufferSize)
        return buffer
    }

    /**
     * Rejects a returned buffer of another size or a heap one, so only buffers like those this
     * pool makes are kept.
     */
    override fun validateInstance(instance: ByteBuffer) {
        check(instance.capacity() == bufferSize)
        check(instance.isDirect)
    }
}
