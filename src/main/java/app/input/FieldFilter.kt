/*
 * Declares how one numeric date or time field is read. A FieldFilter checks a range of digits and
 * returns a FilterError or null, a ValueSetter stores the value, and InvalidNumber is the error
 * for digits that do not make an Int.
 */
package app.input

import app.state.Describable

/** Why a field's digits were refused; null from a filter means they were taken. */
typealias FilterError = Describable

/** Reads one numeric field of a date or time from its digits; [fixedLength] when it has one. */
abstract class FieldFilter(val fixedLength: Int?, val name: String) {
    abstract fun filter(receiver: Any?, cs: CharSequence, inRangeStart: Int, inRangeEnd: Int): FilterError?
}

/** Stores a field's value on the receiver; a non-null result is the value already there. */
interface ValueSetter {
    fun set(receiver: Any?, value: Int): Any?
}

/** The digits do not make an Int. */
object InvalidNumber : FilterError {
    override fun describe(): String = "expected an Int value"
}
