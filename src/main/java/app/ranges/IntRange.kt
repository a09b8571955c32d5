/*
 * Tests membership in a stepped integer range, counting steps from first.
 */
package app.ranges

/** The integers from [first] to [last] by [step]. */
class IntRange(val first: Int, val last: Int, val step: Int) {
    fun contains(value: Int): Boolean = value in first..last && (value - first) % step == 0
}
