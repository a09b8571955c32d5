/*
 * Wraps a MutableStateFlow so callers can set its value outright or swap it only when it matches.
 */
package xa

import kotlinx.coroutines.flow.MutableStateFlow

/** A mutable state flow (kotlinx-coroutines' MutableStateFlow); only used as a type. */
interface e1_2

/** A state flow over [a]: [k] sets [value] when the flow holds [expected] (null: whatever it holds). */
class y1_2(@JvmField val a: MutableStateFlow<Any?>) : e1_2 {
    fun k(expected: Any?, value: Any?): Boolean {
        if (expected == null) {
            a.value = value
            return true
        }
        // compareAndSet compares with equals, so an equal but distinct value also matches; false
        // leaves the value unchanged.
        return a.compareAndSet(expected, value)
    }
}
