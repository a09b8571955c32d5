/*
 * Runnables posted to the chat lists to keep the newest row in view. Kind 24 scrolls first, then
 * posts kind 16 with the row it found, so the bottom correction runs after the next layout.
 */
package androidx.browser.trusted

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.factory.framework.ui.LoadMoreRecyclerView

/**
 * Merged scroll runnables of the chat lists (reversed: position 0 is the newest row, at the
 * bottom); [kind] selects: 16 after a scroll to position 0, brings the bottom of that row
 * ([second]) into view; 17 and 24 scroll [target] to position 0 (24 then runs 16 once the row is
 * laid out); 25 scrolls the conversation list ([target] a SessionListActivity's list) to the top.
 * Kinds 24 and 25 do what TaskRunnable's (`androidx.compose.material.ripple`) kinds 24 and 25 do.
 */
class c(private val target: Any, private val second: Any?, private val kind: Int) : Runnable {
    constructor(target: Any, kind: Int) : this(target, null, kind)

    override fun run() {
        when (kind) {
            16 -> {
                val rv = target as LoadMoreRecyclerView
                val child = second as View
                // How far the row's bottom lies below the list's visible bottom above its padding;
                // for example, bottom 1050, height 1000 and padding 20 scroll by 70.
                val overflow = child.bottom - (rv.height - rv.paddingBottom)
                if (overflow > 0) rv.scrollBy(0, overflow)
            }
            24 -> {
                val rv = target as LoadMoreRecyclerView
                val lm = rv.layoutManager as LinearLayoutManager
                // Read before scrolling: if row 0 is not laid out yet, only the scroll runs and no
                // correction follows.
                val firstChild = lm.findViewByPosition(0)
                rv.scrollToPosition(0)
                if (firstChild != null) rv.post(c(rv, firstChild, 16))
            }
            25 -> (target as com.fenbefen.mx.chat.SessionListActivity).recyclerView.scrollToPosition(0)
            else -> (target as LoadMoreRecyclerView).scrollToPosition(0)
        }
    }
}
