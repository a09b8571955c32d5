/*
 * Handles clicks for several list and reader views, choosing the action by the kind number given
 * at construction and casting the three untyped arguments to the types that kind expects. Kinds 0
 * and 1 open a popup menu on a delete icon and pass a delete choice to the bookmark or highlight
 * adapter's callback. Kind 2 applies a highlight colour in the reader fragment, and any other kind
 * forwards an item click from a RecyclerView row. If the kind and the argument types don't match,
 * the cast fails with a ClassCastException when the view is clicked, not when the listener is
 * built.
 */
package bookmark

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
import androidx.lifecycle.lifecycleScope
import com.fenbefen.mx.R
import com.fenbefen.readium.reader.VisualReaderFragment
import itemclick.OnItemClick
import adapter.AdapterItem
import adapter.ItemAdapter
import adapter.ItemViewHolder
import kotlinx.coroutines.launch
import app.model.Bookmark
import app.model.Highlight
import app.model.ReadingEntry

class BookmarkActionListener(
        private val owner: Any?,
        private val param: Any?,
        private val kind: Int,
        private val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val owner = owner as BookmarkViewHolder
                val adapter = param as BookmarkAdapter
                val bookmark = extra as Bookmark

                PopupMenu((owner.binding.deleteButton as ImageView).context, owner.binding.deleteButton as ImageView).apply {
                    menuInflater.inflate(R.menu.menu_bookmark, menu)
                    show()
                    // Only the delete item is consumed; any other item returns false, so the menu
                    // treats it as not handled here.
                    setOnMenuItemClickListener(OnMenuItemClickListener { item: MenuItem? -> if (item?.itemId == R.id.delete) {
                        adapter.onBookmarkDeleteRequested.invoke(bookmark)
                        true
                    } else {
                        false
                    }})
                }
                return
            }
            1 -> {
                val owner = owner as HighlightViewHolder
                val note = param as HighlightAdapter
                val highlight = extra as Highlight?

                PopupMenu(owner.binding.deleteIcon.context, owner.binding.deleteIcon).apply {
                    menuInflater.inflate(R.menu.menu_bookmark, menu)
                    show()
                    setOnMenuItemClickListener(OnMenuItemClickListener { menuItem ->
                        if (menuItem.itemId == R.id.delete && highlight != null) {
                            note.onHighlightDeleteRequested.invoke(highlight)
                            true
                        } else {
                            false
                        }
                    })
                }
                return
            }
            2 -> {
                val fragment = owner as VisualReaderFragment
                val highlightId = param as Long?
                val itemValue = extra as ReadingEntry
                // The colour is looked up by the id of the clicked view, so each colour button's
                // id must be a key in highlightColors; an unknown id does nothing.
                val color = (fragment.highlightColors as Map<*, *>).get(v.id) as Int?
                if (color != null) {
                    // Launched in the view lifecycle scope, so the work is cancelled if the
                    // fragment's view is destroyed first.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.applyHighlightColor(highlightId, itemValue, color)
                    }
                }
                return
            }
            else -> {
                val viewHolder = owner as ItemViewHolder
                val itemAdapter = param as ItemAdapter
                val onItemClick = extra as OnItemClick
                val adapterPosition = viewHolder.adapterPosition
                val adapterItem = itemAdapter.items.getOrNull(adapterPosition) as AdapterItem?
                if (adapterPosition != -1 && adapterItem != null) {
                    onItemClick.onClick(v, viewHolder, adapterItem)
                }
                return
            }
        }
    }
}
