/*
 * Models a tracking request body for kotlinx.serialization: a top-level model name and called
 * method, plus document number and phone pairs nested under method properties.
 */
package entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.novaposhtasms.ktor.entities.DocumentTrackingRequest")
data class DocumentTrackingRequest(
    val calledMethod: String,
    val methodProperties: MethodProperties,
    val modelName: String
) {
    @Serializable
    @SerialName("com.example.novaposhtasms.ktor.entities.DocumentTrackingRequest.MethodProperties")
    data class MethodProperties(
        @SerialName("Documents")
        val documents: List<Document>
    ) {
        /**
         * Serialised under the capitalised keys DocumentNumber and Phone, unlike the outer class,
         * whose keys are its Kotlin property names.
         */
        @Serializable
        @SerialName("com.example.novaposhtasms.ktor.entities.DocumentTrackingRequest.MethodProperties.Document")
        data class Document(
            @SerialName("DocumentNumber")
            val documentNumber: String,
            @SerialName("Phone")
            val phone: String
        )
    }
}
