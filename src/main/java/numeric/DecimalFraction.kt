/*
 * A fixed-point decimal whose value is numerator divided by ten to the power of scale. Comparison
 * and equality first rescale both sides to the larger scale.
 */
package numeric

import kotlin.math.abs
import kotlin.math.max

class DecimalFraction(val numerator: Int, val scale: Int) : Comparable<DecimalFraction> {
    init {
        require(scale >= 0) { "Digits must be non-negative, but was $scale" }
    }

    /**
     * Scaling up multiplies and can overflow Int. Scaling down truncates toward zero, so 1234 at
     * scale 3 rescaled to 1 gives 123. Scales above 9 fall outside the powers table.
     */
    fun rescale(targetScale: Int): Int {
        if (targetScale == scale) return numerator
        val powers = DecimalUtils.powersOfTen
        return if (targetScale > scale) numerator * powers[targetScale - scale] else numerator / powers[scale - targetScale]
    }

    override fun compareTo(other: DecimalFraction): Int {
        val maxScale = max(scale, other.scale)
        return rescale(maxScale).compareTo(other.rescale(maxScale))
    }

    /**
     * Equal values match across scales, so 15 at scale 1 equals 150 at scale 2.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DecimalFraction) return false
        val maxScale = max(scale, other.scale)
        return rescale(maxScale).compareTo(other.rescale(maxScale)) == 0
    }

    /**
     * This always throws, so instances cannot be used as keys in hash-based sets or maps.
     */
    override fun hashCode(): Int {
        throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    /**
     * The fraction digits come from adding ten to the scale to the absolute remainder and dropping
     * the leading 1. For example, -1205 at scale 2 gives 105, then 05, printed as -12.05. At scale
     * 0 the fraction is empty, so 7 prints as 7 followed by a point.
     */
    override fun toString(): String {
        val powerOfTen = DecimalUtils.powersOfTen[scale]
        return "${if (numerator < 0) "-" else ""}${abs(numerator / powerOfTen)}.${(abs(numerator % powerOfTen) + powerOfTen).toString().removePrefix("1")}"
    }
}
