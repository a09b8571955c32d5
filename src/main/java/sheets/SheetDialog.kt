/*
 * Describes an edge-to-edge sheet dialog and the callback that keeps its container matched to the
 * window insets. The callback records which window it was applied to.
 */
package sheets

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat

/** A bottom sheet dialog drawn edge to edge; only used as a type. */
interface SheetDialog {
    var insetsCallback: InsetsCallback?
    val behavior: SheetBehavior
    val container: View?
    val window: Window?
}

/** The sheet's behaviour: [f0] holds its registered callbacks. */
interface SheetBehavior {
    /**
     * Entries may be null, so code reading f0 must skip nulls.
     */
    val f0: MutableList<InsetsCallback?>
}

/** Keeps the sheet's [container] in step with the window [insets]. */
class InsetsCallback(@JvmField val container: View?, @JvmField val insets: WindowInsetsCompat) {
    /**
     * Null until applyTo runs; applyTo(null) clears it again.
     */
    @JvmField
    var window: Window? = null

    fun applyTo(window: Window?) {
        this.window = window
    }
}
