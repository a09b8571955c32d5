/*
 * Decides whether Kotlin metadata of a given version can be read, comparing only major and minor
 * against the current 2.2.0.
 */
package versions

/** A Kotlin metadata version; [isStrictSemantics] comes from the header's extra flags. */
class MetadataVersion(@JvmField val isStrictSemantics: Boolean, @JvmField val numbers: IntArray) {
    /** Whether this runtime can read metadata of this version, being [current]. */
    fun isCompatible(current: MetadataVersion): Boolean {
        val major = numbers.getOrElse(0) { 0 }
        val minor = numbers.getOrElse(1) { 0 }
        val currentMajor = current.numbers[0]
        val currentMinor = current.numbers[1]
        // Version 1.0 is refused outright, although 1 < 2 would otherwise pass it.
        if (major == 1 && minor == 0) return false
        // Non-strict metadata may run one minor ahead: against 2.2, 2.3 passes and 2.4 does not,
        // while strict metadata stops at 2.2. Missing numbers read as 0, so an empty array passes.
        return if (isStrictSemantics) major < currentMajor || major == currentMajor && minor <= currentMinor
        else major < currentMajor || major == currentMajor && minor <= currentMinor + 1
    }

    companion object {
        @JvmField
        val CURRENT = MetadataVersion(false, intArrayOf(2, 2, 0))
    }
}
