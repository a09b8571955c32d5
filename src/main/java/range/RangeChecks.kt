/*
 * Range helpers that clip ranges and check their length.
 */
package range

/** The range with a negative start moved to 0. */
fun LongRange.clip(): LongRange = LongRange(first.coerceAtLeast(0), last)

/** Requires the range's length to fit in an Int. */
fun LongRange.check() {
    // For example, 0..9 has length 10. An empty range such as 5..4 gives 0 and passes.
    require(last - first + 1 <= Int.MAX_VALUE) { "The range's length must fit in an Int" }
}
