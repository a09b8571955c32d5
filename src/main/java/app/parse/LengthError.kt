/*
 * Turns a digit-count error into a message; any kind other than 2 reads as too few digits.
 */
package app.parse

import app.state.Describable

/** Too many digits ([kind] 2) or too few ([kind] 1) for a field of [length] digits at most or least. */
class LengthError(val length: Int, val kind: Int) : Describable {
    override fun describe(): String =
        if (kind == 2) "expected at most $length digits" else "expected at least $length digits"
}
