/*
 * Named wrappers that forward to the range extensions.
 */
package rangeutils

import range.check
import range.clip

object NameUtils {
    /** The range with a negative start moved to 0. */
    fun normalize(range: LongRange): LongRange = range.clip()

    /** Requires the range's length to fit in an Int. */
    fun checkLength(range: LongRange) = range.check()
}
