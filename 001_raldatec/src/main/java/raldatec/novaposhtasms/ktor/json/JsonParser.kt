package raldatec.novaposhtasms.ktor.json

import kotlinx.serialization.json.Json

// Shared json deserializer (parser)
val JsonParser = Json {
    // Each call turns one builder option on. Every caller of JsonParser shares these settings.
    e(true)
    d(true)
    c(true)
}
