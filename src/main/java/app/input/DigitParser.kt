package app.input

/** Parses a run of digits. */
interface DigitParser {
    /** How many digits are still needed. */
    fun remaining(): Int
}
