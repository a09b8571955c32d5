/*
 * Validates a span's length against optional bounds, parses it as decimal digits, optionally
 * negates it and hands it to a value setter; when both bounds are equal, that shared value is
 * passed up as a fixed length.
 */
package app.input

import app.parse.LengthError
import app.ranges.IntRange
import app.util.ConflictPredicate

class RangeInputFilter(
    val minLength: Int?,
    val maxLength: Int?,
    val valueSetter: ValueSetter,
    name: String,
    val negate: Boolean
) : FieldFilter(minLength.takeIf { it == maxLength }, name) {
    init {
        // A fixed length only exists when the minimum and maximum agree.
        val length = minLength.takeIf { it == maxLength }
        if (length != null && !IntRange(1, 9, 1).contains(length)) {
            throw IllegalArgumentException("Invalid length for field $name: $length")
        }
    }
    
    // Length checks run before parsing: a span of 3 with maxLength 2 returns LengthError(2, 2), a
    // span that is too short returns code 1, and a null setter result means the input is accepted.
    override fun filter(receiver: Any?, cs: CharSequence, inRangeStart: Int, inRangeEnd: Int): FilterError? {
        val size = inRangeEnd - inRangeStart
        maxLength?.takeIf { size > it }?.let {
            return LengthError(it, 2)
        }
        minLength?.takeIf { size < it }?.let {
            return LengthError(it, 1)
        }
        val num = numStrictValue(cs, inRangeStart, inRangeEnd) ?: return InvalidNumber
        return ConflictPredicate(
            valueSetter.set(
                receiver,
                if (negate) -num else num
            ) ?: return null,
            1
        )
    }

    private companion object {
        // Parses the decimal digits in [start, end); returns null once the value overflows.
        private inline fun numStrictValue(cs: CharSequence, start: Int, end: Int) : Int? {
            var acc = 0
            var i = start
            while (i < end) {
                val digit = cs[i] - '0'
                // Overflow is caught before the next digit is added.
                if (acc > (Int.MAX_VALUE - digit) / 10) {
                    return null
                }
                acc = acc * 10 + digit
                i++
            }
            return acc
        }
    }
}
