/*
 * Sends each line to every installed logger, in installation order.
 */
package logging

object AppLogger {
    fun log(tag: String, message: String) {
        Logs.loggers.forEach { it.log(tag, message) }
    }
}
