package com.factory.framework.base

import com.fenbefen.mx.R
import list.LoadCallback
import rx.Source

/**
 * 列表的activity
 */
abstract class BaseRecycleActivity<T> : BaseListActivity() {

    override fun getLayoutId(): Int = R.layout.activity_list

    abstract fun getTitleText():String

    abstract fun convertList(list: List<*>): ArrayList<*>?

    abstract fun createRequest(page: Long): Source

    open fun onDataLoaded(refresh: Boolean){}


    final override fun initViews() {
        super.initViews()

        // Looked up after super.initViews, replacing whatever init bound.
        titleBar = findViewById(R.id.titleBar)
        titleBar?.setTitle(getTitleText())
    }

    final override fun initData() {
        requestPage(true)
    }

    final override fun loadMoreData() {
        requestPage(false)
    }

    final override fun refreshData() {
        requestPage(true)
    }

    /**
     * A refresh resets pageNumber to 1 and shows the spinner. Load-more requests pageNumber as it
     * stands, and nothing here advances it.
     */
    final fun requestPage(refresh: Boolean) {
        if (refresh){
            pageNumber = 1L
            refreshLayout?.isRefreshing = true
        }
        val request: Source = createRequest(pageNumber)
        subscribeRequest(request, LoadCallback(this , refresh))
    }
}
