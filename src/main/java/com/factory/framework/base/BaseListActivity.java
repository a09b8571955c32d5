/*
 * Sets up a swipe-to-refresh vertical list screen. onCreate inflates the subclass layout, then
 * setupViews finds the refresh layout and recycler view, builds a ListAdapter2 and lets the
 * subclass register item types through bindAdapter. It then attaches a linear layout manager and
 * the adapter, and finally calls initData. Refresh and load-more events are both handed to an
 * ActivityListener built around this activity, and refreshData and loadMoreData are the hooks that
 * subclasses fill in.
 */
package com.factory.framework.base;

import android.os.Bundle;
import android.util.TypedValue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.factory.framework.ui.LoadMoreRecyclerView;
import com.fenbefen.mx.R;

import list.ActivityListener;

import adapter.ListAdapter2;

import java.util.concurrent.atomic.AtomicBoolean;

import display.Metrics;

public abstract class BaseListActivity extends BaseToolbarActivity {
    public SwipeRefreshLayout refreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public ListAdapter2 adapter;
    /**
     * The page number
     */
    public long pageNumber = 1;

    public BaseListActivity() {
        new AtomicBoolean(false);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The layout must contain R.id.recycler_view, because setupViews uses it without a null
        // check; the refresh layout is optional.
        setContentView(getLayoutId());
        setupViews();
    }

    public abstract int getLayoutId();

    public void setupViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new ActivityListener(this));
        }

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycler_view);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Metrics.getDisplayMetrics());
        int topOffset = Math.round(strokeWidth);

        adapter = new ListAdapter2();
        // bindAdapter runs before the adapter is attached to the recycler view, so item types
        // registered there are in place before the list first binds.
        bindAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnLoadMoreListener(new ActivityListener(this));

        // initData is called last, after the adapter and both listeners are wired, so a subclass
        // can fill the adapter right away.
        initData();
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 给adapter添加不同类型的item
     *
     * @param adapter adapter
     */
    public void bindAdapter(ListAdapter2 adapter) {
        // Empty
    }

    /**
     * 触发列表刷新时回调
     */
    public abstract void refreshData();

    /**
     * 触发列表加载更多时回调
     */
    public void loadMoreData() {

    }

    public static final int DEFAULT_VALUE = 0;
}
