/*
 * One click listener whose kind picks the action on a home fragment. Kind 13 subscribes to a
 * new-conversation request, and kind 6 starts the conversation list activity.
 */
package okhttp3.internal.cache

import android.content.Intent
import android.view.View
import app.network.ApiHolder
import com.fenbefen.mx.chat.api.ChatApi
import main.listeners.MainDataObserver
import com.fenbefen.mx.chat.SessionListActivity
import com.fenbefen.mx.main.MainFragment

/**
 * The home tab's click listeners merged into one class; [kind] selects what a click does on [target].
 */
class a_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * Any kind other than 13 or 6 makes the click do nothing. target must be a MainFragment, or
     * the cast throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            // The home tab's card starts a new conversation; MainDataObserver type 0 opens it.
            13 -> (target as MainFragment).subscribeTo(
                ApiHolder.createService(ChatApi::class.java).create(),
                MainDataObserver(target, MainDataObserver.TYPE_CREATE_CONVERSATION)
            )
            // The home tab's input frame opens the conversation list.
            6 -> {
                val fragment = target as MainFragment
                // The intent is built from the fragment's host activity, so the click must come
                // while the fragment is attached.
                fragment.startActivity(Intent(fragment.activity, SessionListActivity::class.java))
            }
        }
    }
}
