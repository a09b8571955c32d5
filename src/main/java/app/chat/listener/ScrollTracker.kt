/*
 * Tracks whether the chat list is at its bottom while the user or a fling scrolls it, and stores
 * that in the activity's autoScroll flag.
 */
package app.chat.listener

import androidx.recyclerview.widget.RecyclerView
import com.fenbefen.mx.chat.ChatActivity

class ScrollTracker(
    private val activity: ChatActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The value is true when the list cannot scroll further down, that is, when it sits at the
        // bottom.
        val canScrollDown = !recyclerView.canScrollVertically(1)
        // Calls made while idle leave the flag unchanged.
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            // keep auto-scrolling only while the list is at the bottom
            activity.autoScroll = canScrollDown
        }
    }
}
