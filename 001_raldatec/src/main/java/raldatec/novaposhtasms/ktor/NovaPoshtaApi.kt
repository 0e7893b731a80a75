package raldatec.novaposhtasms.ktor

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import entities.DocumentTrackingRequest
import entities.DocumentTrackingResponse

class NovaPoshtaApi(
    private val client: HttpClient
) {

    /**
     * Posts the request as JSON and deserialises the reply into DocumentTrackingResponse; 4xx and
     * 5xx statuses throw instead.
     * The system property tracking.api.url, when set, points it at another server than the API's own.
     */
    suspend fun getDocuments(request: DocumentTrackingRequest): DocumentTrackingResponse {
        return client.post<DocumentTrackingResponse>(System.getProperty("tracking.api.url") ?: "https://api.novaposhta.ua/v2.0//json/") {
            contentType(ContentType.Application.Json)
            body = request
        }
    }
}
