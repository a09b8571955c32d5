/*
 * One click listener class for several screens; kind fixes both the type of target and the action,
 * and a kind not listed does nothing.
 */
package androidx.navigation

import android.app.Dialog
import android.view.View

/**
 * Click listeners merged into one class; [kind] selects what a click does on [target].
 */
class g_2(private val target: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only kind 3 allows a target of the wrong type, a null target or a missing navigator; the
        // other kinds throw when the cast fails.
        when (kind) {
            // The account screen's back button.
            7 -> (target as android.app.Activity).finish()
            // ConfirmDialog's cancel button without a listener of its own closes the dialog.
            9 -> (target as Dialog).dismiss()
            // The reader's action button turns to the next page.
            3 -> (target as? com.fenbefen.readium.reader.BaseReaderFragment)?.navigator?.goForward()
            // The footnote popup's close button.
            4 -> (target as android.widget.PopupWindow).dismiss()
        }
    }
}
