package app.chat.listener

import app.network.ApiHolder
import chat.ui.SessionItem
import com.fenbefen.mx.R
import com.fenbefen.mx.chat.SessionListActivity
import com.fenbefen.mx.chat.api.ChatApi
import com.fenbefen.mx.chat.bean.Session
import com.fenbefen.mx.chat.widget.SwipeLayout

/**
 * Takes two untyped arguments whose types depend on `kind`. Kind 0 receives a swipe layout and its
 * new state. It keeps `openedLayouts` down to the one layout that was opened last, and closes the
 * right menus of the others. Any other kind receives a session item and its session, shows a
 * progress dialog and sends a delete request. Every call returns `Unit`.
 */
class SessionActionHandler(val activity: SessionListActivity, val kind: Int) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            0 -> {
                val openedLayouts = activity.openedLayouts
                val swipeLayout = first as SwipeLayout
                val state = second as Int
                // State 1 closes each tracked layout whose open menu is its right menu. The list
                // is then reset to hold only the newly opened layout.
                if (state == 1) {
                    // close every other layout whose right menu is open
                    for (layout in openedLayouts) {
                        val openMenu = layout.openMenu
                        if (openMenu == null || openMenu != layout.rightMenu) {
                            continue
                        }
                        layout.closeMenu()
                    }
                    openedLayouts.clear()
                    openedLayouts.add(swipeLayout)
                } else {
                    // Any state other than 1 only stops tracking this layout, and no menu is
                    // closed.
                    openedLayouts.remove(swipeLayout)
                }
            }
            else -> {
                val sessionItem = first as SessionItem
                val session = second as Session
                // The dialog is shown before the request is subscribed, and
                // `SessionActionCallback` receives both the item and the activity.
                activity.showDialog(activity.getString(R.string.toast_chat_delete))
                activity.subscribeRequest(
                    ApiHolder.createService(ChatApi::class.java).deleteSession(session.conversationId),
                    SessionActionCallback(activity, sessionItem, 0)
                )
            }
        }
        return Unit
    }
}
