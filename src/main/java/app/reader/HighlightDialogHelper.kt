/*
 * One static helper closes the note dialog for any of its buttons, so each button leaves the
 * reader in the same state.
 */
package app.reader

import android.app.AlertDialog
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.fenbefen.readium.reader.VisualReaderFragment

/** Closing steps shared by the note dialog's buttons. */
object HighlightDialogHelper {
    /** Hides the keyboard, clears the active highlight and closes the dialog. */
    @JvmStatic
    fun finish(dialog: AlertDialog, fragment: VisualReaderFragment, activity: FragmentActivity, noteInput: EditText) {
        (activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(noteInput.applicationWindowToken, 0)
        // The keyboard is hidden first, through the input's window token; clearing the id makes
        // the next popup treat text as a new selection.
        fragment.viewModel.selectedHighlightId.set(null)
        dialog.dismiss()
    }
}
