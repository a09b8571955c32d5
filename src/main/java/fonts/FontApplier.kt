/*
 * A callback for a font that has finished loading.
 */
package fonts

import android.graphics.Typeface

/** Applies a font once it is loaded. */
interface FontApplier {
    /**
     * Called with the loaded typeface.
     */
    fun applyFont(typeface: Typeface)
}
