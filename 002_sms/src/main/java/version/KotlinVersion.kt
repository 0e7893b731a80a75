/*
 * Orders versions by packing major, minor and patch, each checked to lie in 0 to 255, into one
 * Int.
 */
package version

class KotlinVersion(val major: Int, val minor: Int, val patch: Int): Comparable<KotlinVersion> {
    private val versionNumber: Int

    init {
        if (major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch) {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }
        // 1.4.32 gives 65536 + 1024 + 32 = 66592; equality, hashing and comparison all use this
        // number.
        versionNumber = (major shl 16) + (minor shl 8) + (patch shl 0)
    }

    override fun compareTo(other: KotlinVersion) = versionNumber - other.versionNumber
    override fun equals(other: Any?) = (other as? KotlinVersion)?.versionNumber == versionNumber
    override fun hashCode() = versionNumber
    override fun toString() = "$major.$minor.$patch"

    companion object {
        val CURRENT = KotlinVersion(1, 4, 32)
    }
}
