/*
 * On each forward scroll of a LoadMoreRecyclerView, decides whether the last items are near view
 * and, if so, starts one load-more round. It reads the view's layout type, reverse flag, preload
 * offset, loading flag, adapter and listener, sets loading to true and calls the listener.
 */
package app.ui3;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapter.ListAdapter2;
import adapter.LoadMoreState;

import com.factory.framework.ui.LoadMoreRecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final LoadMoreRecyclerView loadMoreView;

    public LoadMoreScrollListener(LoadMoreRecyclerView loadMoreRecyclerView) {
        this.loadMoreView = loadMoreRecyclerView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LoadMoreRecyclerView loadMoreRecyclerView = this.loadMoreView;
        // Forward means dy > 0 normally and dy < 0 when reverse is set; other scrolls, including
        // dy 0, are ignored.
        if ((dy > 0 && !loadMoreRecyclerView.reverse) || (dy < 0 && loadMoreRecyclerView.reverse)) {
            boolean reachedEnd = false;
            if (loadMoreRecyclerView.layoutType == 2) {
                int itemCount = loadMoreRecyclerView.getLayoutManager().getItemCount();
                int[] findLastVisibleItemPositions = ((StaggeredGridLayoutManager) loadMoreRecyclerView.getLayoutManager()).findLastVisibleItemPositions(null);
                if (findLastVisibleItemPositions != null && findLastVisibleItemPositions.length > 0) {
                    for (int i = 0; i < findLastVisibleItemPositions.length; i++) {
                        // Staggered layouts trigger only when some span's last visible position
                        // equals itemCount - 1 - preloadOffset exactly; with 50 items and offset 3
                        // that is position 46.
                        if (findLastVisibleItemPositions[i] == (itemCount - 1) - loadMoreRecyclerView.preloadOffset) {
                            reachedEnd = true;
                            break;
                        }
                    }
                }
            } else {
                int childCount = loadMoreRecyclerView.getLayoutManager().getChildCount();
                int itemCount = loadMoreRecyclerView.getLayoutManager().getItemCount();
                int layoutType = loadMoreRecyclerView.layoutType;
                int firstVisible;
                if (layoutType == 0) {
                    firstVisible = ((LinearLayoutManager) loadMoreRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                } else if (layoutType == 1) {
                    firstVisible = ((GridLayoutManager) loadMoreRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                } else {
                    // Layout types other than 0, 1 and 2 use position 0 here.
                    firstVisible = 0;
                }
                // With 50 items, 10 children and offset 2 this fires once the first visible
                // position reaches 38.
                if (itemCount - childCount <= firstVisible + loadMoreRecyclerView.preloadOffset) {
                    reachedEnd = true;
                }
            }
            // The loading flag blocks repeat calls while a round is running; it is set before the
            // listener runs.
            if (!loadMoreRecyclerView.loading) {
                ListAdapter2 loadMoreAdapter = loadMoreRecyclerView.listAdapter;
                // A missing adapter does not block loading; an adapter that is present must have
                // loadMoreEnabled.
                if ((loadMoreAdapter == null || loadMoreAdapter.loadMoreEnabled) && reachedEnd && loadMoreRecyclerView.loadMoreListener != null) {
                    loadMoreRecyclerView.loading = true;
                    if (loadMoreAdapter != null && loadMoreAdapter.loadMoreEnabled) {
                        LoadMoreState loadMoreState = loadMoreAdapter.loadMoreState;
                        // Status 0 is pushed to the adapter before the listener runs.
                        loadMoreState.status = 0;
                        loadMoreAdapter.updateLoadMoreState(loadMoreState, null);
                    }
                    loadMoreRecyclerView.loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
