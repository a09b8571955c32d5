/*
 * Snackbar action that opens a dialog showing diagnostic text, with share and close.
 */
package reader

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui2.ShareTextClickListener
import com.fenbefen.mx.R
import kotlin.jvm.internal.Ref

/**
 * The error snackbar's action: shows the diagnostic text, to share or close (as
 * bookmark.DispatchClickListener's kind 3 does).
 */
class DiagnosticClickListener(private val activity: Activity, private val textHolder: Ref.ObjectRef<String>) : View.OnClickListener {
    /**
     * Reads textHolder.element when clicked, so text set after construction is what the dialog
     * shows.
     */
    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        AlertDialog.Builder(activity)
            .setTitle(R.string.general_note)
            .setMessage(textHolder.element)
            .setPositiveButton(R.string.str_share, ShareTextClickListener(activity, textHolder as Ref.ObjectRef<CharSequence>))
            .setNegativeButton(R.string.str_ok, null)
            .show()
    }
}
