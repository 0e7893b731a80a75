package negotiation

import g9.a_2
import g9.b_2

/**
 * Also accepts any application subtype with a +json suffix, such as application/problem+json.
 */
class JsonContentTypeMatcher : b_2 {
    override fun a(contentType: a_2): Boolean {
        if (a_2.a_3.t.a().g(contentType)) return true
        val value = contentType.i().toString()
        return value.startsWith("application/") && value.endsWith("+json")
    }
}
