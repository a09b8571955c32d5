/*
 * Applies one page of a paged response to a recycler activity, replacing or appending items, then
 * clears the refresh and loading indicators; onError clears the same indicators.
 */
package list

import callback.DataCallback
import com.factory.framework.base.BaseRecycleActivity
import com.factory.framework.http.data.CommonPage

/**
 * 加载公共页数据回调
 */
class LoadCallback(
    val activity: BaseRecycleActivity<Any?>,
    val replaceData: Boolean,
) : DataCallback() {

    override fun onSuccess(data: Any) {
        // Any data that is not a CommonPage throws ClassCastException here.
        data as CommonPage<*>
        // The next request page is one past the returned page, so page 3 leads to 4.
        activity.pageNumber = data.page + 1L
        data.isHasNext
        data.total
        @Suppress("UNCHECKED_CAST")
        var list = activity.convertList(data.list as MutableList<Any?>?)
        if (replaceData) {
            // An empty refresh shows one EmptyItem, while an empty append adds nothing.
            if (list.isEmpty()) {
                list = arrayListOf(EmptyItem())
            }
            activity.adapter.setItems(list, data.isHasNext)
        } else {
            activity.adapter.addItems(list, data.isHasNext)
        }

        activity.recyclerView.loading = false
        activity.recyclerView.listAdapter?.let { adapter ->
            with(adapter) {
                // Status is set to 1 here and 2 in onError, and is only pushed when load-more is
                // enabled.
                if (loadMoreEnabled) {
                    loadMoreState.status = 1
                    updateLoadMoreState(loadMoreState, null)
                }
            }
        }

        activity.refreshLayout?.isRefreshing = false
        activity.adapter.setHasMore(data.isHasNext)
        activity.onDataLoaded(replaceData)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.recyclerView.loading = false
        activity.recyclerView.listAdapter?.let { adapter ->
            with(adapter) {
                if (loadMoreEnabled) {
                    loadMoreState.status = 2
                    updateLoadMoreState(loadMoreState, null)
                }
            }
        }
        activity.refreshLayout?.isRefreshing = false
    }
}
