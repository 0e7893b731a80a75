package raldatec.novaposhtasms.ktor.json

import kotlinx.serialization.json.Json

// Shared json deserializer (parser)
val json = Json {
    // Each line turns one builder option on. Every caller of json shares these settings.
    prettyPrint = true
    isLenient = true
    ignoreUnknownKeys = true
}
