/*
 * Holds a rate-limit error's message and status code, serialisable with kotlinx.serialization
 * under a fixed type name.
 */
package entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.novaposhtasms.ktor.entities.RateLimitExceededError")
data class RateLimitExceededError(
    val message: String,
    val statusCode: Int,
)
