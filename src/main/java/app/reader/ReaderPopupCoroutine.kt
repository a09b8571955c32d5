/*
 * Opens the highlight popup for a tapped selection. It records the selected highlight id on the
 * view model, inflates a top or bottom layout and shows it at the selection. It then loads the
 * stored highlight to decide whether the note button appears. The colour, delete and note buttons
 * get listeners carrying the fragment and the id, and the colour buttons also get the reading
 * entry.
 */
package app.reader

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.room.util.performSuspending
import bookmark.BookmarkActionListener
import com.fenbefen.mx.R
import app.highlights.HighlightQuery
import app.model.Highlight
import app.model.ReadingEntry
import com.fenbefen.readium.reader.VisualReaderFragment

/**
 * Kind 0 shows the highlight popup above or below the selection (kind 1, a download call merged in
 * here, is gone: nothing built it).
 */
class ReaderPopupCoroutine(
    private val kind: Int,
    private val owner: Any,
    private val value: Any?,
    private val rect: Any,
    private val config: Any,
) {

    suspend operator fun invoke() {
        if (kind == 0) {
            val fragment = owner as VisualReaderFragment
            val rect = rect as RectF
            val longValue = value as Long?
            if (fragment.highlightPopup?.isShowing == true) return
            fragment.viewModel.selectedHighlightId.set(longValue)
            // A selection whose top is more than 60 down gets the layout shown above it; anything
            // nearer the top gets the one below.
            val isAbove = rect.top > 60.0f
            val layoutId = if (isAbove) R.layout.popup_highlight_top else R.layout.popup_highlight_bottom
            val popupView = fragment.layoutInflater.inflate(layoutId, null as ViewGroup?, false)
            // Measuring with unspecified specs gives the view its natural size before it is
            // placed.
            popupView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
            val popupWindow = PopupWindow(popupView, -2, -2).apply {
                isFocusable = true
                setOnDismissListener(HighlightPopupDismissListener(fragment))
            }
            fragment.highlightPopup = popupWindow
            // Below the selection, the popup drops a further selection height past its bottom: top
            // 100 and bottom 130 give y 160.
            val y = if (isAbove) rect.top else rect.bottom + rect.height()
            fragment.highlightPopup?.showAtLocation(popupView, 0, rect.left.toInt(), y.toInt())
            // The lookup runs only for a non-null id, with read-only access; a missing row or a
            // null id yields null.
            val existingHighlight = longValue?.let { id ->
                val vm = fragment.viewModel
                val dao = vm.bookRepository.dao
                performSuspending(dao.database, true, false, HighlightQuery(id, dao, 1)) as Highlight?
            }
            val config = config as ReadingEntry
            popupView.requireViewById<View>(R.id.positioner).x = (2 * rect.left)
            popupView.requireViewById<View>(R.id.btn_yellow).setOnClickListener(BookmarkActionListener(fragment, longValue, 2, config))
            popupView.requireViewById<View>(R.id.btn_green).setOnClickListener(BookmarkActionListener(fragment, longValue, 2, config))
            popupView.requireViewById<View>(R.id.btn_blue).setOnClickListener(BookmarkActionListener(fragment, longValue, 2, config))
            popupView.requireViewById<View>(R.id.btn_pink).setOnClickListener(BookmarkActionListener(fragment, longValue, 2, config))
            popupView.requireViewById<View>(R.id.btn_purple).setOnClickListener(BookmarkActionListener(fragment, longValue, 2, config))
            popupView.requireViewById<View>(R.id.btn_delete).setOnClickListener(PopupActionListener(fragment, longValue))
            val btnNote = popupView.requireViewById<View>(R.id.btn_note)
            // The note button is GONE when no stored highlight was found and VISIBLE otherwise.
            btnNote.visibility = if (existingHighlight == null) 8 else 0
            // Delete and note share a listener class, and the swapped argument order selects a
            // different constructor.
            btnNote.setOnClickListener(PopupActionListener(longValue, fragment))
        }
    }
}
