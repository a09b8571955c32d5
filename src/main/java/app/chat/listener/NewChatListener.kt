/*
 * Each click sends a create request through the activity's subscribeRequest and routes the result
 * to ResultCallback with kind 1.
 */
package app.chat.listener

import android.view.View
import app.network.ApiHolder
import com.fenbefen.mx.chat.SessionListActivity
import com.fenbefen.mx.chat.api.ChatApi

/**
 * The conversation list's new-chat button: creates a conversation, then ResultCallback kind 1
 * opens it as a new chat.
 */
class NewChatListener(private val activity: SessionListActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // A new service instance is created on every click.
        activity.subscribeRequest(ApiHolder.createService(ChatApi::class.java).create(), ResultCallback(activity, 1))
    }
}
