/*
 * Routes swipe-to-refresh and load-more events to the owning list activity, so one object acts as
 * both the SwipeRefreshLayout listener and the paging callback. It keeps no state beyond the
 * activity.
 */
package list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui3.LoadMoreCallback;

import com.factory.framework.base.BaseListActivity;

/** Pull to refresh reloads the list's first page; reaching the end loads the next one. */
public final class ActivityListener implements SwipeRefreshLayout.OnRefreshListener, LoadMoreCallback {
    public final BaseListActivity activity;

    public ActivityListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreData();
    }
}
