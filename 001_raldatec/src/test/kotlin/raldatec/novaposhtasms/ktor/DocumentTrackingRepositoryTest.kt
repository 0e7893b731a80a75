/*
 * Sends getStatusDocuments requests through DocumentTrackingRepository to the server started by
 * TrackingServerRule. It checks the parsed responses, the DocumentTrackingMapper results and the
 * exceptions raised for HTTP errors. Every document in a request carries the same phone, which
 * decides whether recipient data comes back.
 */
package raldatec.novaposhtasms.ktor

import entities.DocumentTrackingRequest
import entities.DocumentTrackingRequest.MethodProperties.Document
import kotlinx.coroutines.runBlocking
import mapper.DocumentTrackingMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import raldatec.novaposhtasms.TrackingServerRule
import tracking.isNotFound
import tracking.recipientName
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DocumentTrackingRepositoryTest {
    @get:Rule
    val server = TrackingServerRule()

    private fun request(phone: String, vararg numbers: String) = DocumentTrackingRequest(
        calledMethod = "getStatusDocuments",
        methodProperties = DocumentTrackingRequest.MethodProperties(numbers.map { Document(it, phone) }),
        modelName = "TrackingDocument"
    )

    /**
     * fail throws AssertionError, an Error that catch (Exception) does not catch, so a call that
     * succeeds fails the test. The throw that follows only gives the try branch the type Nothing,
     * so the expression's type is Exception.
     */
    private fun failure(vararg numbers: String): Exception = runBlocking {
        try {
            DocumentTrackingRepository().getDocument(request("0501112233", *numbers))
            fail("no exception")
            throw IllegalStateException()
        } catch (e: Exception) {
            e
        }
    }

    @Test
    fun looksUpKnownAndUnknownNumbersAndMapsThem() = runBlocking {
        val response = DocumentTrackingRepository().getDocument(
            request("0501112233", "20450363863597", "20450215313646", "20450999999999")
        )
        assertTrue(response.success)
        assertTrue(response.warnings.isEmpty())
        // The three numbers map to found, found and not found; the third is the unknown one.
        assertEquals(listOf(false, false, true), response.data.map { it.isNotFound() })
        val first = DocumentTrackingMapper.toDocumentTracking(response.data[0])
        assertEquals("20450363863597", first.invoiceNumber)
        assertEquals("380671000000", first.phoneRecipient)
        assertEquals("Коваленко Іван Петрович", response.data[0].recipientName())
        assertEquals("Київ", first.cityRecipient)
        assertEquals(7, first.statusCodeInt)
        // clear() zeroes every field, milliseconds included, and the month constant is zero-based.
        // The expected instant is built in the default time zone, so the mapper must read the
        // creation date as local time.
        val created = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 1, 10, 0, 0) }.timeInMillis
        assertEquals(created, first.dateCreatedMillis)
        // an empty date stays 0
        assertEquals(0L, first.actualDeliveryDateMillis)
        // A not-found document maps to an empty display name rather than failing.
        assertEquals("", DocumentTrackingMapper.toDocumentTracking(response.data[2]).getRecipientDisplayName())
    }

    @Test
    fun anotherPhoneGetsNoRecipientDataAndAnInvalidOneAWarning() = runBlocking {
        val response = DocumentTrackingRepository().getDocument(request("12345", "20450363863597", "20450000000001"))
        assertEquals("", response.data[0].recipientName())
        assertEquals("", response.data[0].phone)
        // Both numbers get a warning for the malformed phone "12345"; the first warning is keyed
        // by its invoice number.
        assertEquals(2, response.warnings.size)
        assertTrue(response.warnings[0].getValue("20450363863597").toString().contains("enter a valid phone number"))
        // with the sender's phone, a waybill without the recipient's own name shows the name on the waybill
        val named = DocumentTrackingRepository().getDocument(request("+380501112233", "20450000000001"))
        assertEquals("Савченко Ганна", named.data.single().recipientName())
        assertFalse(named.data.single().phone.isNullOrEmpty())
    }

    @Test
    fun rateLimitAndOtherClientErrorsBecomeTheirExceptions() {
        // One rate-limited number in a batch fails the whole request with TestApiLimitException,
        // whose parsed body keeps statusCode 429.
        val limit = failure("20450363863597", "20450000000429") as TestApiLimitException
        assertEquals(429, limit.errorCode)
        assertEquals(429, limit.errorBody.statusCode)
        // A 404 becomes an HttpException carrying the status text and the raw body as a string.
        val notFound = failure("20450000000404") as HttpException
        assertEquals(404, notFound.errorCode)
        assertEquals("Not Found", notFound.errorMessage)
        assertTrue(notFound.errorBody.contains("Request failed"))
    }
}
