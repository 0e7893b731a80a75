/*
 * Tries the handlers in array order; any() stops at the first one that returns true, and an error
 * that none accepts is dropped.
 */
package errorhandling

/**
 * Offers an error to each handler in turn until one takes it.
 */
class ErrorHandlerChain(private val handlers: Array<Handler>) {

    /** Returns true when it has handled the error. */
    fun interface Handler {
        fun handle(error: Throwable): Boolean
    }

    fun handle(error: Throwable) {
        handlers.any { it.handle(error) }
    }
}
