/*
 * A paged list of chat conversations that reloads itself whenever a session changes. The base
 * class calls createRequest for page n with 20 items per page, and convertList wraps each Session
 * in a SessionItem with two SessionActionHandler callbacks. The activity is registered with
 * EventBus from onCreate to onDestroy, and a SessionUpdateEvent, such as the one ChatActivity
 * posts from onPause after a send, triggers a refresh on the main thread.
 */
package com.fenbefen.mx.chat

import adapter.ListAdapter2
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.contextmenu.e
import io.reactivex.rxjava3.core.Observable
import chat.ui.SessionItem
import util.Metrics
import com.factory.framework.base.BaseRecycleActivity
import com.fenbefen.mx.R
import com.fenbefen.mx.chat.api.ChatApi
import com.fenbefen.mx.chat.bean.Session
import event.SessionUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.chat.listener.ChatItemDelegate
import app.chat.listener.SessionActionHandler
import app.chat.listener.SessionScrollListener
import app.chat.listener.NewChatListener
import com.fenbefen.mx.chat.widget.SwipeLayout
import app.network.ApiHolder
import org.greenrobot.eventbus.ThreadMode
import app.reader.dispatch.StatusBarUtils

class SessionListActivity : BaseRecycleActivity<Session>() {
    companion object {
        const val REQUEST_DEFAULT = 0
    }

    val openedLayouts = hashSetOf<SwipeLayout>()

    override fun convertList(list: MutableList<Session>?): ArrayList<SessionItem> {
        val result = arrayListOf<SessionItem>()
        // A null list gives an empty result.
        list?.forEach {
            result.add(
                SessionItem(it, SessionActionHandler(this, 0), SessionActionHandler(this, 1))
            )
        }
        return result
    }

    override fun getTitleText(): String {
        return getString(2131755059)
    }

    override fun createRequest(page: Long): Observable<out Any> {
        return ApiHolder.createService(ChatApi::class.java).conversations(page, 20L)
    }

    override fun onDataLoaded(refresh: Boolean) {
        // Only a refresh posts a follow-up task to the list; loads of later pages do nothing here.
        if (refresh) recyclerView.post(androidx.browser.trusted.c(this, 25))
    }

    override fun getLayoutId(): Int = 2131427370

    override fun bindAdapter(adapter: ListAdapter2) {
        recyclerView.addOnScrollListener(SessionScrollListener(this))
        adapter.register(ChatItemDelegate(this))
    }

    override fun init() {
        super.init()
        StatusBarUtils.applyLightStatusBar(this)
        // Both lookups use !!, so the layout must contain the newChat and search views, or init
        // throws.
        findViewById<View>(R.id.newChat)!!.setOnClickListener(NewChatListener(this))
        val view = findViewById<View>(R.id.search)!!
        Metrics.onClick(view, e(this, 23))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with the unregister call in onDestroy, so events stop arriving
        // once the activity is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSession(event: SessionUpdateEvent) {
        // Each update requests a refresh of the list.
        requestPage(true)
    }
}
