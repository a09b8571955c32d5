/*
 * Builds half-open position ranges.
 */
package range

object RangeUtils {
    /** The positions from [start] up to, not including, [end]. */
    fun rangeOf(start: Long, end: Long): LongRange = start until end
}
