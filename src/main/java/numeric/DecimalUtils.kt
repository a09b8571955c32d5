/*
 * Decimal text helpers: a powers-of-ten table covering scales 0 to 9, an ASCII-only digit test,
 * and a trimmer for extra leading zeros in a signed number.
 */
package numeric

object DecimalUtils {
    val powersOfTen = intArrayOf(1, 10, 100, 1_000, 10_000, 100_000, 1_000_000, 10_000_000, 100_000_000, 1_000_000_000)

    inline val Char.isDigit: Boolean get() = this in '0'..'9'

    fun truncateDigits(digits: Int, string: String): String {
        if (string.length < digits + 12 || string[0] !in "+-") return string
        val separatorIndex = string.indexOf('-', 1)
        if (separatorIndex < 12) return string
        var leadingZeros = 0
        // The loop always stops, because the separator is a non-zero character.
        while (string[leadingZeros + 1] == '0') leadingZeros++
        if (separatorIndex - leadingZeros >= 12) return string
        // Keeps the sign and the last ten characters before the separator.
        return string.removeRange(1, separatorIndex - 10)
    }
}
