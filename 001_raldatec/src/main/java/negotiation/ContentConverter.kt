/*
 * Declares a two-way converter: convert turns a value into outgoing content of a given content
 * type, and deserialize reads input into the requested type.
 */
package negotiation

import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.core.Input

interface ContentConverter {
    fun convert(
        value: Any,
        contentType: ContentType,
    ): OutgoingContent

    fun deserialize(
        content: Input,
        type: TypeInfo,
    ): Any
}
