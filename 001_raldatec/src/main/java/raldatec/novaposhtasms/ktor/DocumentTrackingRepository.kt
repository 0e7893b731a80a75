/*
 * Fetches document tracking data through NovaPoshtaApi and maps client-error failures to this
 * package's exceptions: a 429 reply becomes TestApiLimitException with its decoded body, and other
 * client errors become HttpException.
 */
package raldatec.novaposhtasms.ktor

import io.ktor.client.features.ClientRequestException
import io.ktor.client.statement.readText
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.decodeFromString
import entities.DocumentTrackingRequest
import entities.DocumentTrackingResponse
import entities.RateLimitExceededError
import raldatec.novaposhtasms.ktor.json.json

class DocumentTrackingRepository {

    private val api = NovaPoshtaApi(ktorHttpClient)

    /**
     * Coroutine cancellation is an Exception too, so it reaches the else branch and is rethrown
     * unchanged.
     */
    suspend fun getDocument(request: DocumentTrackingRequest): DocumentTrackingResponse = try {
        api.getDocuments(request)
    } catch (e: Exception) {
        throw e.toCustomExceptions()
    }
}

suspend fun Exception.toCustomExceptions() = when (this) {
    is ClientRequestException -> {
        val errorCode = response.status.value
        val errorMessage = response.status.description
        val errorBody = response.readText()
        // 429 Too Many Requests: the body carries the rate limit details
        if (errorCode == HttpStatusCode.TooManyRequests.value) {
            // If a 429 body does not fit RateLimitExceededError, the decoding exception escapes
            // instead of the mapped one.
            val rateLimitError = json.decodeFromString<RateLimitExceededError>(errorBody)
            TestApiLimitException(errorCode, rateLimitError)
        } else {
            HttpException(errorCode, errorMessage, errorBody)
        }
    }
    else -> this
}
