/*
 * Keeps the rows in items, derives each row's view type and holder on demand, and wires the clicks
 * of registered delegates to whichever row the holder shows when clicked. Every mutator changes
 * items and then sends the matching notification, so the two must stay in step. Delegates must be
 * registered before holders are created, because clicks are wired only in onCreateViewHolder. The
 * footer is one extra position after the last row, shown while loadMoreEnabled is true.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import app.grid.ItemDelegate
import list.HolderFactory
import ui.TaggedDelegate

/** The same adapter, under the name the Kotlin screens use. */
typealias ItemAdapter = ListAdapter2

/**
 * The list adapter every screen shares: rows are [AdapterItem]s, each row kind registered by its
 * view type; [ItemDelegate]s registered here get the clicks of their holders' views. While more
 * pages remain, a footer row shows the load-more state.
 */
open class ListAdapter2 : RecyclerView.Adapter<ItemViewHolder>() {
    val items = ItemList()
    /** The view-type registry: each key holds the layout and holder factory of its row kind. */
    private val viewTypes = TaggedDelegate(12)
    /**
     * Read only when a holder is created, so a delegate registered later misses the holders
     * already made.
     */
    private val delegates = ArrayList<ItemDelegate>()

    @JvmField
    var loadMoreEnabled = false

    @JvmField
    val loadMoreState = LoadMoreState()

    class ItemList : ArrayList<AdapterItem>() {
        fun append(item: AdapterItem) {
            add(item)
        }
    }

    fun register(delegate: ItemDelegate) {
        delegates.add(delegate)
    }

    /** Adds a row at the top, as the home list puts the quote card above the questions. */
    fun addItem(item: AdapterItem) = addItem(0, item)

    /** Inserts at [index]; a reversed list (the chat) adds its live rows at 0, the bottom. */
    fun addItem(index: Int, item: AdapterItem) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    /**
     * hasMore defaults to the current flag, so submitList leaves the footer as it was.
     */
    fun setItems(list: List<*>, hasMore: Boolean = loadMoreEnabled) {
        items.clear()
        list.forEach { items.add(it as AdapterItem) }
        loadMoreEnabled = hasMore
        notifyDataSetChanged()
    }

    fun submitList(list: List<*>) = setItems(list)

    /**
     * Appends after the current rows and sends a full refresh rather than a range insert.
     */
    fun addItems(list: List<*>, hasMore: Boolean) {
        list.forEach { items.add(it as AdapterItem) }
        loadMoreEnabled = hasMore
        notifyDataSetChanged()
    }

    /**
     * No refresh is sent when the flag is unchanged, so repeated calls cost nothing.
     */
    fun setHasMore(hasMore: Boolean) {
        if (loadMoreEnabled != hasMore) {
            loadMoreEnabled = hasMore
            notifyDataSetChanged()
        }
    }

    fun remove(item: AdapterItem) {
        val index = items.indexOf(item)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /** Shows [state] in the footer row. */
    fun updateLoadMoreState(state: LoadMoreState, payload: Any?) {
        // The footer sits at position items.size; the payload still reaches the full bind, because
        // the partial path sends the footer there.
        if (loadMoreEnabled) notifyItemChanged(items.size, payload)
    }

    /**
     * One extra position for the footer while more pages remain: 5 rows give a count of 6.
     */
    override fun getItemCount(): Int = items.size + if (loadMoreEnabled) 1 else 0

    override fun getItemViewType(position: Int): Int {
        if (position >= items.size) return FOOTER
        val item = items[position]
        // Registering before the type is returned lets onCreateViewHolder find this row kind's
        // layout and factory under that key.
        viewTypes.registerViewType(item)
        return item.getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if (viewType == FOOTER) {
            return ItemViewHolder(TextView(parent.context).apply { setPadding(0, 24, 0, 24); textAlignment = View.TEXT_ALIGNMENT_CENTER })
        }
        @Suppress("UNCHECKED_CAST")
        val kind = (viewTypes.target as SparseArray<Any>)[viewType] as Pair<Int, HolderFactory>
        val (layoutId, factory) = kind
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val holder = factory.createHolder(view)
        for (delegate in delegates) {
            if (delegate.holderClass.isInstance(holder)) {
                delegate.resolveView(holder).setOnClickListener { v ->
                    val position = holder.bindingAdapterPosition
                    if (position in items.indices) delegate.onItemClick(v, holder, items[position])
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (position >= items.size) {
            (holder.itemView as TextView).text = when (loadMoreState.status) {
                0 -> "加载中..."
                2 -> "加载失败"
                else -> ""
            }
            return
        }
        items[position].bind(holder)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, and the footer has no partial bind.
        if (payloads.isEmpty() || position >= items.size) {
            onBindViewHolder(holder, position)
        } else {
            items[position].bindPayloads(holder, payloads)
        }
    }

    companion object {
        private const val FOOTER = -2
    }
}
