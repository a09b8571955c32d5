/*
 * Single-method callback for a request to load more list items.
 */
package app.ui3;

public interface LoadMoreCallback {
    void onLoadMore();
}
