/*
 * Turns a paged list screen into three hooks: a title, a page request and a conversion of results
 * into adapter items. Initial load and refresh both reset to page 1, while load-more requests the
 * current pageNumber. Each request goes to subscribeRequest with a LoadCallback carrying the
 * refresh flag.
 */
package com.factory.framework.base

import com.fenbefen.mx.R
import list.LoadCallback
import adapter.AdapterItem
import io.reactivex.rxjava3.core.Observable

/**
 * 列表的activity
 */
abstract class BaseRecycleActivity<T> : BaseListActivity() {

    override fun getLayoutId(): Int = R.layout.activity_list

    abstract fun getTitleText():String

    abstract fun convertList(list: MutableList<T>?): ArrayList<out AdapterItem>

    abstract fun createRequest(page: Long): Observable<out Any>

    open fun onDataLoaded(refresh: Boolean){}


    override fun init() {
        super.init()

        // Looked up again after super.init, replacing whatever it bound.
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
     * A refresh also shows the refresh indicator before the request starts. The unchecked cast
     * lets one LoadCallback type serve any item type T.
     */
    final fun requestPage(refresh: Boolean) {
        if (refresh){
            pageNumber = 1L
            refreshLayout?.isRefreshing = true
        }
        val request: Observable<out Any> = createRequest(pageNumber)
        @Suppress("UNCHECKED_CAST")
        subscribeRequest(request, LoadCallback(this as BaseRecycleActivity<Any?>, refresh))
    }
}
