/*
 * One click callback for several chat rows; the kind set at construction fixes which row type
 * target must be, and a mismatch fails the cast.
 */
package androidx.compose.foundation.contextmenu

import chat.ui.JinjuTipItem
import chat.ui.SessionItem

/**
 * Merged click lambdas of the chat screens; [kind] selects what a click on [target] does:
 * 23 the conversation list's search (no search screen exists: nothing happens), 24 a suggested
 * prompt tapped in JinjuTipItem's row (sent through the item's click hook), 25 a row's delete
 * button (SessionItem's delete hook with the row and its session).
 */
class e(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            23 -> {}
            24 -> (target as JinjuTipItem).clickHook.invoke(arg)
            25 -> {
                val item = target as SessionItem
                // The hook gets both the row and its session, read at click time.
                item.deleteHook.invoke(item, item.session)
            }
        }
    }
}
