/*
 * Pieces shared by an ISO-8601 instant parser: offset tables for fixed-width fields, powers of
 * ten, and helpers that build failures, check characters and read two digits.
 */
package app.time

import kotlinx.datetime.Instant

/** What parsing an ISO-8601 instant gives: the instant, or why the text is not one. */
interface InstantParseResult {
    fun toInstant(): Instant
}

/** Helpers of AppHelper.parseInstant (the layout of "yyyy-mm-ddThh:mm:ss[.f]offset" after the year). */
object InstantParsing {
    /** Offsets of the ten digits of month, day, hour, minute and second from the end of the year. */
    val DIGIT_POSITIONS = intArrayOf(1, 2, 4, 5, 7, 8, 10, 11, 13, 14)

    /** Offsets of the ':' separators and of the digits in a "+hh:mm:ss" offset. */
    val OFFSET_PATTERN_SEP_POS = intArrayOf(3, 6)
    val OFFSET_PATTERN_PART_POS = intArrayOf(1, 2, 4, 5, 7, 8)

    /**
     * Entry i is 10 to the power i, for i from 0 to 9.
     */
    val POW_10 = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

    fun failInstantParsing(message: String, input: CharSequence): InstantParseResult =
        app.results.InstantParseFailure(message, input)

    /** A failure when the character at [index] does not satisfy [predicate], else null. */
    fun checkCharAt(input: CharSequence, expected: String, index: Int, predicate: (Char) -> Boolean): InstantParseResult? {
        val c = input[index]
        // Null means the character passed; a failure names what was expected, the character found
        // and its index.
        return if (predicate(c)) null else failInstantParsing("Expected $expected, but got '$c' at position $index", input)
    }

    /**
     * Digits are not checked here: "07" at index gives 0*10+7 = 7, and any other character still
     * yields a number.
     */
    fun parseTwoDigits(index: Int, input: CharSequence): Int = (input[index] - '0') * 10 + (input[index + 1] - '0')

    fun shortenForMessage(length: Int, text: CharSequence): String =
        if (text.length <= length) text.toString() else text.substring(0, length) + "..."
}
