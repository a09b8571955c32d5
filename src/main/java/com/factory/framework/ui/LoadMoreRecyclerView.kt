/*
 * Keeps the paging state that the scroll listener works from: direction, layout type, preload
 * distance, the loading flag, and typed references to the adapter and the callback.
 */
package com.factory.framework.ui

import adapter.ListAdapter2
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.ui3.LoadMoreCallback
import app.ui3.LoadMoreScrollListener

/**
 * A RecyclerView that asks for the next page when scrolling comes within [preloadOffset] rows of
 * the end (the top for a [reverse] list). [layoutType]: 0 linear, 1 grid, 2 staggered grid.
 */
class LoadMoreRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    @JvmField
    var reverse = false

    @JvmField
    var layoutType = 0

    @JvmField
    var preloadOffset = 2

    /** Set while a page is requested; the request's callback clears it. */
    @JvmField
    var loading = false

    @JvmField
    var listAdapter: ListAdapter2? = null

    @JvmField
    var loadMoreListener: LoadMoreCallback? = null

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // An adapter of any other type, or null, leaves listAdapter null.
        listAdapter = adapter as? ListAdapter2
    }

    fun setOnLoadMoreListener(listener: LoadMoreCallback) {
        // The scroll listener is added only on the first registration; later calls just replace
        // the callback, so scroll listeners never stack.
        if (loadMoreListener == null) addOnScrollListener(LoadMoreScrollListener(this))
        loadMoreListener = listener
    }
}
