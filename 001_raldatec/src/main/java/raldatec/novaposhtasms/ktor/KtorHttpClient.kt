/*
 * Builds one shared HttpClient on the Android engine. JSON bodies go through the app's shared
 * kotlinx json instance, every call is logged through KtorLogger, and each response status is also
 * logged to AppLogger.
 */
package raldatec.novaposhtasms.ktor

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.DefaultRequest
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.observer.ResponseObserver
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import logging.AppLogger
import raldatec.novaposhtasms.ktor.json.json

val ktorHttpClient: HttpClient =
    HttpClient(Android) {
        install(JsonFeature) {
            serializer = KotlinxSerializer(json)
            // Both values are in milliseconds, so connecting and socket reads each time out after
            // 60 seconds.
            engine {
                connectTimeout = 60_000
                socketTimeout = 60_000
            }
        }
        install(Logging) {
            logger = KtorLogger()
            // ALL includes headers and bodies, so request contents reach the app log.
            level = LogLevel.ALL
        }
        install(ResponseObserver) {
            onResponse { response ->
                AppLogger.log("HTTP status:", response.status.value.toString())
            }
        }
        install(DefaultRequest) {
            header(HttpHeaders.ContentType, ContentType.Application.Json)
        }
    }
