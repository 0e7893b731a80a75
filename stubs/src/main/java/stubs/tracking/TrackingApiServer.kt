// Stand-in for the carrier's tracking API server, which can't be had here: a small HTTP server on
// 127.0.0.1 that answers getStatusDocuments of the TrackingDocument model from the documents of its
// data file (by default tracking/documents.json beside this class), computing each answer from the
// request. Start it with main(port, data file) and point the app at its url (README).
package stubs.tracking

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class TrackingApiServer(dataFile: String? = null, port: Int = 0) {
    private val documents = Json.parseToJsonElement(
        dataFile?.let { File(it).readText() }
            ?: TrackingApiServer::class.java.getResource("/tracking/documents.json")!!.readText()
    ).jsonObject.getValue("documents").jsonArray.map { it.jsonObject }.associateBy { it.text("Number") }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { answer(it) }
    }

    /**
     * Plain HTTP on the loopback address with the API's /v2.0/json/ path, where the carrier's
     * service uses HTTPS; this server gives the same answer on any path.
     */
    val url get() = "http://127.0.0.1:${server.address.port}/v2.0/json/"

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
        val (status, body) = answer(request)
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The HTTP status and the body that the API gives for this request. */
    fun answer(request: JsonObject): Pair<Int, JsonObject> {
        if (request.text("modelName") != "TrackingDocument" || request.text("calledMethod") != "getStatusDocuments") {
            return 200 to response(false, emptyList(), emptyList(), listOf("Method not found"))
        }
        val asked = request.getValue("methodProperties").jsonObject.getValue("Documents").jsonArray.map { it.jsonObject }
        // a number that the data marks with an HTTP status answers the whole request with it
        asked.firstNotNullOfOrNull { documents[it.text("DocumentNumber")]?.get("HttpStatus")?.jsonPrimitive?.int }?.let {
            val message = if (it == 429) "Too many requests, try again later" else "Request failed"
            return it to JsonObject(mapOf("message" to JsonPrimitive(message), "statusCode" to JsonPrimitive(it)))
        }
        val warnings = mutableListOf<JsonObject>()
        val data = asked.map { ask ->
            val number = ask.text("DocumentNumber")
            val phone = ask.text("Phone")
            if (phone.isNotEmpty() && !isValidPhone(phone)) {
                warnings.add(JsonObject(mapOf(number to JsonPrimitive("Phone $phone is not correct, enter a valid phone number"))))
            }
            val document = documents[number]
                ?: return@map JsonObject(mapOf("Number" to JsonPrimitive(number), "Status" to JsonPrimitive("Номер не знайдено"), "StatusCode" to JsonPrimitive("3")))
            // the recipient's personal data is given only to the sender or the recipient
            if (samePhone(phone, document.text("PhoneSender")) || samePhone(phone, document.text("PhoneRecipient"))) {
                document
            } else {
                JsonObject(document + listOf("RecipientFullName", "RecipientFullNameEW", "PhoneRecipient").associateWith { JsonPrimitive("") })
            }
        }
        return 200 to response(true, data, warnings, emptyList())
    }

    private fun response(success: Boolean, data: List<JsonElement>, warnings: List<JsonElement>, errors: List<String>) =
        JsonObject(mapOf(
            "success" to JsonPrimitive(success),
            "data" to JsonArray(data),
            "errors" to JsonArray(errors.map { JsonPrimitive(it) }),
            "warnings" to JsonArray(warnings),
        ))

    private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content.orEmpty()

    private fun digits(phone: String) = phone.filter { it.isDigit() }

    private fun isValidPhone(phone: String) = digits(phone).let { it.length == 12 && it.startsWith("380") || it.length == 10 && it.startsWith("0") }

    private fun samePhone(asked: String, known: String) = known.isNotEmpty() && digits(asked).takeLast(9) == digits(known).takeLast(9)
}

fun main(args: Array<String>) {
    val server = TrackingApiServer(args.getOrNull(1), args.getOrNull(0)?.toInt() ?: 8089).start()
    println("tracking API stand-in: ${server.url}")
}
