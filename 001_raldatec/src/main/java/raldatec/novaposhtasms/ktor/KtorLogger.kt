/*
 * Forwards Ktor's logging output to AppLogger under a fixed tag.
 */
package raldatec.novaposhtasms.ktor

import io.ktor.client.features.logging.Logger
import logging.AppLogger

class KtorLogger : Logger {
    override fun log(message: String) {
        AppLogger.log("Logger Ktor =>", message)
    }
}
