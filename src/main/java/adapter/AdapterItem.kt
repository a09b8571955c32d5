/*
 * Each row names its layout and holder factory, and the adapter derives the row's view type from
 * the layout so that holders are shared and reused.
 */
package adapter

import list.HolderFactory

/**
 * One row's model: its layout, the factory of its holder, and how it binds. Rows with the same
 * layout share a view type.
 */
abstract class AdapterItem {
    abstract fun getLayoutId(): Int

    abstract fun getHolderFactory(): HolderFactory

    open fun bind(holder: ItemViewHolder) {
    }

    /** A partial rebind; without a payload the row binds whole. */
    open fun bindPayloads(holder: ItemViewHolder, payloads: List<Any>) {
        bind(holder)
    }

    /** The layout id scrambled by xorshift, the key the adapter registers this row kind under. */
    fun getViewType(): Int {
        val layoutId = getLayoutId()
        // Each xorshift step can be undone, so distinct layout ids give distinct view types; for
        // example, 1 becomes 8193, stays 8193, then becomes 270369.
        var viewType = layoutId xor (layoutId shl 13)
        viewType = viewType xor (viewType ushr 17)
        return viewType xor (viewType shl 5)
    }
}
