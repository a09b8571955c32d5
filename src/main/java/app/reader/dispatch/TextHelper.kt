/*
 * An interface for a text helper that takes a new typeface and can recalculate its text.
 */
package app.reader.dispatch

import android.graphics.Typeface

/** A collapsing text helper a loaded font is applied to. */
interface TextHelper {
    /** True when the typeface changed. */
    fun setTypeface(typeface: Typeface): Boolean

    fun recalculate(force: Boolean)
}
