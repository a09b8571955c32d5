/*
 * List item, bound to a HeaderViewHolder, that stretches across every column of a
 * StaggeredGridLayoutManager.
 */
package app.ui.list

import adapter.AdapterItem
import adapter.ItemViewHolder
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import list.HolderFactory

class FullSpanItem : AdapterItem() {
    override fun getLayoutId(): Int = 2131427383
    override fun getHolderFactory() = HolderFactory(11)

    override fun bind(holder: ItemViewHolder) {
        val viewHolder = holder as HeaderViewHolder
        super.bind(viewHolder)

        // This cast fails unless the list uses a staggered grid. Reassigning the params afterwards
        // makes the view request a new layout.
        val layoutParams = viewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        layoutParams.apply {
            isFullSpan = true
        }
        viewHolder.itemView.layoutParams = layoutParams

    }
}
