/*
 * Feeds a list of highlights to a RecyclerView through ListAdapter, which diffs each submitted
 * list off the main thread and updates only the rows that changed. Each row is inflated once into
 * a HighlightViewHolder. It is then rebound with a highlight's title, text and annotation, and
 * with click listeners built around this adapter and that highlight.
 */
package bookmark

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.model.Highlight
import com.fenbefen.mx.R

/** The highlights list: the rows shown, a tap selects, the row menu deletes. */
class HighlightAdapter(
    val onHighlightSelectedRequested: (Highlight) -> Unit,
    val onHighlightDeleteRequested: (Highlight) -> Unit,
) : ListAdapter<Highlight, HighlightViewHolder>(HighlightDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params resolve against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recycle_highlight, parent, false)
        return HighlightViewHolder(
            HighlightViewHolder.Binding(
                view,
                view.requireViewById(R.id.highlight_chapter),
                view.requireViewById(R.id.highlight_text),
                view.requireViewById(R.id.highlight_annotation),
                view.requireViewById(R.id.highlight_delete),
            )
        )
    }

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        val highlight = getItem(position)
        val binding = holder.binding
        binding.chapter.text = highlight.title
        binding.text.text = highlight.text.highlight
        binding.annotation.text = highlight.annotation
        // Listeners are set on every bind and replace those of the row's previous highlight, so a
        // recycled row always acts on the highlight it now shows.
        binding.deleteIcon.setOnClickListener(BookmarkActionListener(holder, this, 1, highlight))
        binding.root.setOnClickListener(DispatchClickListener(this, highlight, 1))
    }

    private class HighlightDiff : DiffUtil.ItemCallback<Highlight>() {
        /**
         * Rows match by id, so an edited annotation keeps the row and only rebinds it; contents
         * are compared with equals.
         */
        override fun areItemsTheSame(oldItem: Highlight, newItem: Highlight): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Highlight, newItem: Highlight): Boolean = oldItem == newItem
    }
}
