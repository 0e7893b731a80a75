/*
 * Keeps loggers in one shared list; install appends, so a logger installed twice gets each line
 * twice.
 */
package logging

/**
 * A destination for the app's log lines.
 */
interface Logger {
    fun log(tag: String, message: String)
}

/**
 * Holds the loggers installed at app start; AppLogger hands each line to all of them.
 */
object Logs {
    val loggers = mutableListOf<Logger>()

    fun install(logger: Logger) {
        loggers.add(logger)
    }
}
