/*
 * Interfaces for font-load callbacks and for text helpers that accept a typeface and then apply
 * it.
 */
package app.reader.dispatch

import android.graphics.Typeface

/** Told when a font has been loaded: [u] the typeface. */
interface k_2 {
    fun u(typeface: Typeface)
}

/** A text view's helper: [z] takes a loaded typeface (false when it no longer wants it), [l] applies it. */
interface f_2 {
    fun z(typeface: Typeface): Boolean

    fun l(async: Boolean)
}
