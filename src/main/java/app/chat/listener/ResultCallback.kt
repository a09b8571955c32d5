/*
 * Receives request results for several screens, and `kind` decides what success, error and
 * completion mean. The general constructor takes any owner with a kind. Its owner must match the
 * casts in that kind's branches, or a `ClassCastException` is thrown. The `AccountActivity`
 * constructor fixes kind 3 and turns `showError` off. `onSuccess` builds list items, inflates tip
 * views, clears login data or caches a daily sentence. `onError` and `onComplete` only add work
 * for some kinds and otherwise defer to `DataCallback`.
 */
package app.chat.listener

import adapter.AdapterItem
import adapter.ItemAdapter
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import binding.TipItemBinding
import callback.DataCallback
import chat.ui.AnswerMessageItem
import chat.ui.MessageItem
import chat.ui.JinjuTipItem
import bookmark.DispatchClickListener
import com.factory.framework.http.data.CommonPage
import com.factory.framework.ui.LoadMoreRecyclerView
import com.fenbefen.mx.R
import com.fenbefen.mx.chat.ChatActivity
import com.fenbefen.mx.chat.SessionListActivity
import com.fenbefen.mx.chat.bean.CreateResult
import com.fenbefen.mx.chat.bean.JinjuTip
import com.fenbefen.mx.chat.bean.Message
import com.fenbefen.mx.chat.widget.JinjuTipView
import com.fenbefen.mx.login.AccountActivity
import com.fenbefen.mx.main.WidgetFragment
import com.fenbefen.mx.main.bean.Jinju
import com.fenbefen.mx.main.bean.RecommendQuestion
import com.fenbefen.mx.main.ui.RecommendQuestionActivity
import display.Metrics
import event.LogoutSuccessEvent
import org.greenrobot.eventbus.EventBus
import json.GsonHolder
import app.common.AppHelper
import app.ui.list.QuestionItem
import user.DimensionUtils as UserCache
import prefs.PreferenceStore as StorageUtils
import util.NameUtils
import java.util.Calendar
import java.util.Locale

class ResultCallback : DataCallback {
    val kind: Int
    val owner: Any

    /**
     * `owner` is cast in each branch for the kind given, so the two arguments must be passed as a
     * matching pair.
     */
    constructor(owner: Any, kind: Int) : super() {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Calls `super(0)` and sets `showError` false, so errors from this request reach `onError`
     * without the base class being told to show them.
     */
    constructor(activity: AccountActivity) : super(0) {
        kind = 3
        owner = activity
        showError = false
    }

    override fun onError(e: Throwable) {
        when (kind) {
            0 -> {
                super.onError(e)
                val recyclerView = (owner as ChatActivity).binding.messageList as LoadMoreRecyclerView
                // The loading flag is cleared here as well as on success, so a failed page load
                // does not leave the list marked as loading.
                recyclerView.loading = false
                // put the load-more footer into its failed state
                val loadMoreAdapter = recyclerView.listAdapter
                if (loadMoreAdapter != null && loadMoreAdapter.loadMoreEnabled) {
                    val footer = loadMoreAdapter.loadMoreState
                    // Status 2 is set here, while a successful load sets status 1.
                    footer.status = 2
                    loadMoreAdapter.updateLoadMoreState(footer, null)
                }
            }
            // A failed deletion closes the loading dialog too: onComplete does not follow an error.
            3 -> {
                (owner as AccountActivity).dismissDialog()
                super.onError(e)
            }
            else -> super.onError(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(data: Any) {
        when (kind) {
            0 -> {
                // Unchecked cast: a page of any other element type only fails later, when an
                // element is read.
                val page = data as CommonPage<Message>
                val activity = owner as ChatActivity
                activity.hasMore = page.isHasNext
                val adapter = activity.messageAdapter
                val list = ArrayList<AdapterItem>()
                page.list?.forEach { message ->
                    when {
                        // A jinju message is replaced by its quote. When the quote is null,
                        // nothing is added, so the list can be shorter than the page.
                        message.isJinjuMessage() -> {
                            message.quote?.let { quote ->
                                list.add(MessageItem(quote))
                            }
                        }
                        message.role == "USER" -> list.add(MessageItem(message))
                        else -> list.add(AnswerMessageItem(message, activity.markwon))
                    }
                }
                // Page 1 replaces the adapter contents and any later page is appended, so
                // `activity.page` must already match the page that was requested.
                if (activity.page == 1) {
                    adapter.setItems(list, page.isHasNext)
                } else {
                    adapter.addItems(list, page.isHasNext)
                }
                val recyclerView = activity.binding.messageList as LoadMoreRecyclerView
                recyclerView.loading = false
                val loadMoreAdapter = recyclerView.listAdapter
                if (loadMoreAdapter != null && loadMoreAdapter.loadMoreEnabled) {
                    val footer = loadMoreAdapter.loadMoreState
                    footer.status = 1
                    loadMoreAdapter.updateLoadMoreState(footer, null)
                }
                adapter.setHasMore(page.isHasNext)
                // Added only when both flags are set. It goes to position 0 and is also kept in
                // `pendingCall`.
                if (activity.askJinju && activity.isNewChat) {
                    val item = JinjuTipItem(activity.jinjuId, ChatEventHandler(activity, 2))
                    activity.pendingCall = item
                    adapter.addItem(0, item)
                }
                activity.scrollToBottomDelayed(activity.binding.messageList as LoadMoreRecyclerView, 50L)
            }
            1 -> {
                val result = data as CreateResult
                AppHelper.openChat(owner as SessionListActivity, result.conversationId, true)
            }
            2 -> {
                val tips = data as List<JinjuTip>
                val view = owner as JinjuTipView
                (view.binding.tipContainer as LinearLayout).removeAllViews()
                // each tip is as wide as the screen minus 90dp
                val itemWidth = Metrics.getDisplayMetrics().widthPixels - NameUtils.dp(90)
                for (tip in tips) {
                    val itemView = LayoutInflater.from(view.context).inflate(R.layout.item_jinju_tip, null, false)
                    // A layout without this child throws at once, and the message names the
                    // missing resource.
                    val textView = ViewBindings.findChildViewById<TextView>(itemView, 2131230935)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(2131230935)
                        )
                    val layout = itemView as LinearLayout
                    TipItemBinding(layout, textView)
                    textView.text = tip.promt
                    // -2 is `WRAP_CONTENT`, so the height follows the text while the width stays
                    // fixed.
                    val params = LinearLayout.LayoutParams(itemWidth, -2)
                    params.leftMargin = NameUtils.dp(16)
                    (view.binding.tipContainer as LinearLayout).addView(layout, params)
                    // Each tip gets its own listener that carries the view and that tip.
                    layout.setOnClickListener(DispatchClickListener(view, tip, 4))
                }
            }
            3 -> {
                // Clears the cached user and blanks four stored keys. Only then does it post
                // `LogoutSuccessEvent` and close the activity, so subscribers see the cleared
                // state.
                UserCache.user = null
                StorageUtils.put("login_token", "")
                StorageUtils.put("login_phone", "")
                StorageUtils.put("X_Auth_Token", "")
                StorageUtils.put("login_user", "")
                EventBus.getDefault().post(LogoutSuccessEvent())
                (owner as AccountActivity).finish()
            }
            4 -> {
                val jinju = data as Jinju
                val fragment = owner as WidgetFragment
                (fragment.binding.content as TextView).text = jinju.content
                (fragment.binding.source as TextView).text = jinju.contentSource
            }
            5 -> {
                val questions = data as List<RecommendQuestion>
                val list = ArrayList<AdapterItem>()
                // Each question is paired with its position in the result list.
                questions.forEachIndexed { index, question ->
                    list.add(QuestionItem(question, index))
                }
                (owner as RecommendQuestionActivity).adapter.setItems(list)
            }
            else -> {
                val jinju = data as Jinju
                // The sentence is stored as JSON next to the date it was fetched.
                StorageUtils.put("key_daily_sentence", GsonHolder.gson.toJson(jinju))
                val calendar = Calendar.getInstance()
                // Formats the date as yyyyMMdd. `Calendar.MONTH` counts from 0, so March (2) is
                // written as 03 after the +1.
                val date = String.format(
                    Locale.getDefault(), "%04d%02d%02d",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                StorageUtils.put("key_last_update_date", date)
                (owner as (Jinju) -> Any?).invoke(jinju)
            }
        }
    }

    /**
     * Only kinds 3 and 5 act here, closing the dialog or ending the refresh spinner. Other kinds
     * do nothing on completion.
     */
    override fun onComplete() {
        when (kind) {
            3 -> (owner as AccountActivity).dismissDialog()
            5 -> ((owner as RecommendQuestionActivity).binding.refreshLayout as SwipeRefreshLayout).isRefreshing = false
            else -> {}
        }
    }
}
