package app.chat.listener

import app.ui3.LoadMoreCallback
import com.fenbefen.mx.chat.ChatActivity

/**
 * Scrolling up the chat loads the next page of history (CallbackAdapter variant 18,
 * `androidx.activity.compose.b_2(this, 18)`, whose file is pending): the page is advanced before
 * loading; without more pages nothing happens.
 */
class HistoryLoadMore(private val activity: ChatActivity) : LoadMoreCallback {
    override fun onLoadMore() {
        if (activity.hasMore) {
            activity.page++
            activity.loadMessages()
        }
    }
}
