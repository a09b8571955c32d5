/*
 * Shows (depth, link) pairs in a RecyclerView through ListAdapter. ViewHolder finds its two views
 * once. Each bind sets the title, sizes a blank indentation view from the depth, and installs a
 * click listener that carries the whole pair.
 */
package bookmark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenbefen.mx.R
import org.readium.r2.shared.publication.Link

/**
 * The table of contents as rows of (depth, link), each indented by its depth; a tap hands the
 * pair's second value, the link, to [onItemClicked].
 */
class PairAdapter(val onItemClicked: (Any?) -> Unit) :
    ListAdapter<Pair<Int, Link>, PairAdapter.ViewHolder>(LinkDiff()) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val indentation: View = view.requireViewById(R.id.indentation)
        val title: TextView = view.requireViewById(R.id.navigation_text_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recycle_navigation, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A link without a title shows its href instead.
        holder.title.text = item.second.title ?: item.second.href.toString()
        val density = holder.itemView.resources.displayMetrics.density
        // The width is the depth times 24 dp, converted to pixels: depth 2 at density 3 gives 144
        // px, and depth 0 gives zero width. toInt drops any fraction.
        holder.indentation.layoutParams =
            LinearLayout.LayoutParams((item.first * 24 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        holder.itemView.setOnClickListener(DispatchClickListener(this, item, 2))
    }

    private class LinkDiff : DiffUtil.ItemCallback<Pair<Int, Link>>() {
        /**
         * Depth and href together identify a row, so the same href at another depth counts as a
         * different row; contents compare the whole pairs.
         */
        override fun areItemsTheSame(oldItem: Pair<Int, Link>, newItem: Pair<Int, Link>): Boolean =
            oldItem.first == newItem.first && oldItem.second.href == newItem.second.href

        override fun areContentsTheSame(oldItem: Pair<Int, Link>, newItem: Pair<Int, Link>): Boolean =
            oldItem == newItem
    }
}
