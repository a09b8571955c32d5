package app.reader

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model.ReadingEntry
import com.fenbefen.readium.reader.VisualReaderFragment
import kotlinx.coroutines.launch

/**
 * A colour button of the highlight popup: bookmark.BookmarkActionListener's kind 2 (that merged
 * class waits on the list adapters of its last kind, pending). The clicked view's id gives the
 * colour; an id with no entry does nothing. The update runs in the view lifecycle scope.
 */
class ColorButtonListener(
    private val owner: Any?,
    private val param: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val extra: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = owner as VisualReaderFragment
        val highlightId = param as Long?
        val itemValue = extra as ReadingEntry
        val color = fragment.highlightColors[v.id]
        if (color != null) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.applyHighlightColor(highlightId, itemValue, color)
            }
        }
    }
}
