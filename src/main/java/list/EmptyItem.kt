/*
 * Placeholder list row showing fixed text, built with the EMPTY holder kind and the empty-item
 * layout.
 */
package list

import adapter.AdapterItem
import adapter.ItemViewHolder
import com.fenbefen.mx.R

class EmptyItem : AdapterItem() {

    val text = "暂无内容"
    private val holderFactory = HolderFactory(HolderFactory.EMPTY)

    override fun getLayoutId(): Int = R.layout.item_empty
    override fun getHolderFactory() = holderFactory

    override fun bind(holder: ItemViewHolder) {
        // The cast assumes HolderFactory made an EmptyViewHolder.
        val h = holder as EmptyViewHolder
        super.bind(h)
        h.textView.text = text
    }
}
