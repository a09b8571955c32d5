/*
 * Closes swiped rows once the user starts dragging the session list. On each switch to the
 * dragging state it walks the activity's openedLayouts set and closes each row whose open menu is
 * its right menu. It then empties the set, so rows are tracked again only after they reopen.
 */
package app.chat.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenbefen.mx.chat.SessionListActivity
import com.fenbefen.mx.chat.widget.SwipeLayout

class SessionScrollListener(private val activity: SessionListActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val set = activity.openedLayouts
            for (swipe: SwipeLayout in set) {
                val open: View? = swipe.openMenu
                if (open != null && open == swipe.rightMenu) {
                    swipe.closeMenu()
                }
            }
            set.clear()
        }
    }
}
