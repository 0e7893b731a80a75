/*
 * Accepts plain application/json and any application subtype ending in +json, regardless of
 * parameters such as charset.
 */
package negotiation

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher

class JsonContentTypeMatcher : ContentTypeMatcher {
    override fun contains(contentType: ContentType): Boolean {
        if (ContentType.Application.Json.match(contentType)) return true
        // Parameters are dropped first, so application/vnd.api+json; charset=utf-8 becomes
        // application/vnd.api+json and passes the suffix check.
        val value = contentType.withoutParameters().toString()
        return value.startsWith("application/") && value.endsWith("+json")
    }
}
