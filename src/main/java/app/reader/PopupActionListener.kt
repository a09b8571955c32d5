/*
 * One click listener class serves both popup buttons; the constructor's argument order picks the
 * role and the private flag records it.
 */
package app.reader

import android.view.View
import androidx.lifecycle.viewModelScope
import com.fenbefen.readium.reader.VisualReaderFragment
import kotlinx.coroutines.launch

/**
 * The highlight popup's delete button (fragment first: deletes the saved highlight) and note button
 * (id first: opens the note dialog); both close the popup.
 */
class PopupActionListener private constructor(
    private val fragment: VisualReaderFragment,
    private val highlightId: Long?,
    private val delete: Boolean,
) : View.OnClickListener {

    constructor(fragment: VisualReaderFragment, highlightId: Long?) : this(fragment, highlightId, true)

    constructor(highlightId: Long?, fragment: VisualReaderFragment) : this(fragment, highlightId, false)

    override fun onClick(v: View) {
        val id = highlightId
        if (delete) {
            // A selection not saved yet has nothing to delete.
            if (id != null) {
                val model = fragment.viewModel
                // Deletion runs in the view model's scope, so it keeps going after the popup
                // closes or the fragment's view goes away.
                model.viewModelScope.launch { HighlightDeleteCoroutine(0, model, id)() }
            }
            // The popup closes whether or not anything was deleted.
            fragment.highlightPopup?.dismiss()
        } else {
            // The popup is dismissed before the note dialog opens; with a null id only the popup
            // closes.
            fragment.highlightPopup?.dismiss()
            if (id != null) fragment.showNoteDialog(id)
        }
    }
}
