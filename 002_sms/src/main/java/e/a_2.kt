package e

class a_2(val c: Int, val d: Int, val e_4: Int): Comparable<a_2> {
    private val b: Int

    init {
        if (c < 0 || 255 < c || d < 0 || 255 < d || e_4 < 0 || 255 < e_4) {
            throw IllegalArgumentException("Version components are out of range: $c.$d.$e_4")
        }
        b = (c shl 16) + (d shl 8) + (e_4 shl 0)
    }

    override fun compareTo(other: a_2) = b - other.b
    override fun equals(other: Any?) = (other as? a_2)?.b == b
    override fun hashCode() = b
    override fun toString() = "$c.$d.$e_4"

    companion object {
        val f = a_2(1, 4, 32)
    }
}
