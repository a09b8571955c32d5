/*
 * Format-builder helpers used only for output: where a choice or an optional part exists, the
 * primary or inner block is always applied.
 */
package app.selrenex

import fb.a0_2

/** kotlinx-datetime's format builder helpers, under the names their callers use; they format. */
object t3_2 {

    /** Alternatives for parsing: formatting uses [primary]. */
    fun a(builder: Any, alternatives: Array<(Any?) -> Any?>, primary: (Any?) -> Any?) {
        primary(builder)
    }

    /** One literal character. */
    fun f(builder: Any, char: Char) {
        (builder as a0_2).d(char.toString())
    }

    /** An optional section ([ifZero] is written when all of it is zero). */
    fun m0(builder: Any, ifZero: String, block: (Any?) -> Any?) {
        block(builder)
    }

    /**
     * The same as m0, with an empty string as the zero text.
     */
    fun n0(builder: Any, block: (Any?) -> Any?) = m0(builder, "", block)
}
