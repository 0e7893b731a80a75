package negotiation

import r9.x_2
import v8.e_2

/**
 * convert turns value into a body for contentType; deserialize reads content as type.
 */
interface ContentConverter {
    fun convert(
        value: Any,
        contentType: g9.a_2,
    ): h9.a_2

    fun deserialize(
        content: e_2,
        type: x_2,
    ): Any
}
