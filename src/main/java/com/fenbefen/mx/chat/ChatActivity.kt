/*
 * A chat screen that shows one conversation's messages, newest at the bottom, and streams
 * assistant answers into it. onCreate binds the views and reads the intent extras, then either
 * sends the opening question of a new chat or loads a page of history. sendMessage adds a user row
 * and an empty answer row at position 0, builds a signed form request and opens a stream
 * connection. The stream's callbacks, through MessageAppender, feed submitOnLayout with each chunk
 * and updateStatus when the stream ends. A send sets sessionDirty, so the next onPause posts one
 * SessionUpdateEvent, and autoScroll decides whether incoming chunks keep the list at the bottom.
 */
package com.fenbefen.mx.chat

import adapter.ListAdapter2
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.RenderPipeline
import chat.ui.AnswerMessageItem
import chat.ui.JinjuTipItem
import chat.ui.MessageItem
import util.Metrics
import com.factory.framework.base.BaseToolbarActivity
import com.factory.framework.ui.LoadMoreRecyclerView
import com.fenbefen.mx.chat.api.ChatApi
import com.fenbefen.mx.common.BarPlaceHolderView
import com.fenbefen.mx.common.FitConstraintLayout
import constants.ResourceConstants
import util.DimensionUtils
import event.SessionUpdateEvent
import org.greenrobot.eventbus.EventBus
import app.reader.InsetsListener
import kotlin.jvm.internal.Ref
import app.chat.listener.ChatEventHandler
import app.chat.listener.ChatItemDelegate
import app.chat.listener.KeyboardLayoutListener
import app.chat.listener.LinkConfigurator
import app.chat.listener.ResultCallback
import app.chat.listener.ScrollTracker
import app.chat.listener.StreamEventHandler
import app.chat.listener.MessageAppender
import io.noties.markwon.Markwon
import app.net.ApiHeaders
import app.net.ResourceCloser
import app.network.ApiHolder
import okhttp3.FormBody
import okhttp3.Headers
import request.BodyModifier
import request.HeadersModifier
import request.RequestConfig
import request.RequestModifier
import request.RequestNode
import request.RequestSetup
import request.ResponseSetup
import request.StreamSetup
import response.ResponseHandler
import util.NameUtils as SignUtils
import app.reader.dispatch.StatusBarUtils
import stream.StreamConnection
import stream.StreamSettings
import app.regex.ResultUtils
import java.net.URI
import java.util.concurrent.TimeUnit

class ChatActivity : BaseToolbarActivity() {

    lateinit var binding: RenderPipeline
    var isNewChat = false
    var askJinju = false
    var question: String? = null
    var isLoading = false
    var sessionDirty = false
    lateinit var markwon: Markwon
    /**
     * The next sendMessage removes this row from the adapter and clears the field.
     */
    var pendingCall: JinjuTipItem? = null
    /**
     * This is overwritten by the "id" extra, which may be null; every use calls toString(), so a
     * missing id is sent as the text "null".
     */
    var conversationId: String? = ""
    /**
     * Stays -1 when the intent carries no "jinjuId" extra.
     */
    var jinjuId: Long = -1L
    val messageAdapter = ListAdapter2()
    /**
     * Page number for loadMessages, which asks for 50 messages per page.
     */
    var page = 1
    var hasMore = false
    /**
     * Checked by submitOnLayout before it follows a streamed chunk to the bottom.
     */
    var autoScroll = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each required child is looked up in turn, and missingId is moved forward before each
        // lookup, so it always holds the id of the first view that was not found.
        val view = layoutInflater.inflate(2131427358, null, false)
        var missingId = 2131231012
        var inflated: RenderPipeline? = null
        val input = ViewBindings.findChildViewById<EditText>(view, 2131231012)
        if (input != null) {
            missingId = 2131231091
            val inputContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131231091)
            if (inputContainer != null) {
                missingId = 2131231302
                val messageList = ViewBindings.findChildViewById<LoadMoreRecyclerView>(view, 2131231302)
                if (messageList != null) {
                    missingId = 2131231345
                    val send = ViewBindings.findChildViewById<ImageView>(view, 2131231345)
                    if (send != null) {
                        missingId = 2131231391
                        if (ViewBindings.findChildViewById<BarPlaceHolderView>(view, 2131231391) != null) {
                            // The binding is built only when all five lookups succeed; the
                            // BarPlaceHolderView is checked but not passed in.
                            inflated = RenderPipeline(view as FitConstraintLayout, input, inputContainer, messageList, send, 4)
                        }
                    }
                }
            }
        }
        // For example, if the input container is absent, missingId still holds the container's id,
        // and the exception names that resource.
        if (inflated == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = inflated
        conversationId = intent.getStringExtra("id")
        question = intent.getStringExtra("question")
        isNewChat = intent.getBooleanExtra("newChat", false)
        askJinju = intent.getBooleanExtra("askJinju", false)
        jinjuId = intent.getLongExtra("jinjuId", -1L)
        setContentView(binding.root as FitConstraintLayout)
        if (askJinju) {
            setTitle("金句提问")
        }
        StatusBarUtils.applyLightStatusBar(this)

        val markwonBuilder = Markwon.builder(this)
        markwonBuilder.usePlugin(LinkConfigurator(0))
        markwon = markwonBuilder.build()
        // On API 30 and above, window insets drive the layout through applyImeInsets; on older
        // releases a global layout listener watches the root view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.setOnApplyWindowInsetsListener(
                InsetsListener(this, 1)
            )
        } else {
            val contentView = window.decorView.rootView
            contentView.viewTreeObserver.addOnGlobalLayoutListener(
                KeyboardLayoutListener(contentView, this)
            )
        }

        (binding.messageList as LoadMoreRecyclerView).addOnScrollListener(ScrollTracker(this))

        val itemDelegate = ChatItemDelegate(this)
        messageAdapter.register(itemDelegate)

        ResultUtils.attachWatcher(binding.input as EditText, ChatEventHandler(this, 0))
        Metrics.onClick(binding.send as ImageView, ChatEventHandler(this, 1))

        // With a reversed layout, adapter position 0 is drawn at the bottom, so addItem(0, …) in
        // sendMessage puts new rows at the bottom of the screen.
        val lm = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        lm.setStackFromEnd(true)
        (binding.messageList as LoadMoreRecyclerView).setLayoutManager(lm)
        (binding.messageList as LoadMoreRecyclerView).setAdapter(messageAdapter)
        (binding.messageList as LoadMoreRecyclerView).setOnLoadMoreListener(androidx.activity.compose.b_2(this, 18))
        // Older pages lie above: scrolling up (negative dy) loads them.
        (binding.messageList as LoadMoreRecyclerView).reverse = true
        // A new chat sends its question at once and loads no history, and when the question is
        // null nothing is sent at all; a new chat opened with askJinju loads history instead.
        if (isNewChat && !askJinju) {
            question?.let { sendMessage(it) }
        } else {
            loadMessages()
        }
    }


    /**
     * After a send, the first pause posts one update for the conversation list.
     */
    override fun onPause() {
        super.onPause()
        if (sessionDirty) {
            sessionDirty = false
            EventBus.getDefault().post(SessionUpdateEvent())
        }
    }

    fun loadMessages() {
        val value = ResourceConstants.value
        subscribeRequest(
            ApiHolder.createService(ChatApi::class.java).messages(conversationId.toString(), page, 50),
            ResultCallback(this, 0)
        )
    }



    /**
     * A delay of zero posts the scroll to the main thread at once, a positive delay goes through
     * the shared handler as a tagged Message, and a negative delay reaches the check below and
     * throws.
     */
    fun scrollToBottomDelayed(rv: LoadMoreRecyclerView, delayMill: Long) {
        if (delayMill == 0L) {
            DimensionUtils.runOnMainThread(androidx.browser.trusted.c(rv, this, 17))
            return
        }
        val token: Int = hashCode()
        val task = androidx.browser.trusted.c(rv, 24)
        if (delayMill <= 0L) {
            throw IllegalArgumentException("delayMill <= 0")
        }
        // The interned activity hash tags the message, so the activity's onDestroy drops pending scrolls.
        val key = token.toString().intern()
        val message = Message.obtain(DimensionUtils.getHandler(), task)
        message.obj = key
        DimensionUtils.getHandler().sendMessageDelayed(message, delayMill)
    }

    fun sendMessage(content: String) {
        // Both the user and answer messages take now.hashCode() as their id, so the two rows of
        // one send share an id.
        val now = System.currentTimeMillis()
        val userMsg = com.fenbefen.mx.chat.bean.Message(
            now.hashCode().toLong(),
            "USER",
            content,
            now,
            0
        )
        messageAdapter.addItem(0, MessageItem(userMsg))

        val aiMsg = com.fenbefen.mx.chat.bean.Message(
            now.hashCode().toLong(),
            "ASSISTANT",
            "",
            now,
            0
        )
        val aiItem = AnswerMessageItem(aiMsg, markwon)
        // Both builders go to MessageAppender and collect the text of the streamed answer.
        val sb = StringBuilder()
        val tb = StringBuilder()
        val conversationId = this.conversationId
        val callback = MessageAppender(sb, aiMsg, this, tb, aiItem, 0)
        // The ref stays empty until the StreamConnection is stored in it below, and only then can
        // the closer given to the listener reach the connection.
        val ref = Ref.ObjectRef<Any>()
        val closer = ResourceCloser(ref, 0)
        val eventListener = StreamEventHandler(closer, callback)
        val url = URI.create(System.getProperty("mx.stream.url", "https://api.chatservice.example") + "/api/chat/stream")
        val baseConfig = RequestConfig(url, null, null)
        val unit = TimeUnit.SECONDS
        val client = baseConfig
            .install(RequestSetup())
            .install(ResponseSetup())
            .install(StreamSetup())
        val params = mapOf(
            "conversationId" to conversationId.toString(),
            "content" to content
        )
        val formBuilder = FormBody.Builder()
            .add("conversationId", conversationId.toString())
            .add("content", content)
        val signature = SignUtils.signatureOf(params)
        // The form is signed over its conversation id and content.
        val formBody = formBuilder.add("sig", signature).build()
        val bodyModifier: RequestModifier = BodyModifier(formBody)
        // If the config already holds a modifier, the body step is chained after it through a
        // RequestNode; otherwise the body modifier is the only step. The header step below follows
        // the same rule.
        val bodyStep: RequestModifier = if (client.modifier != null) RequestNode(client, bodyModifier, 1) else bodyModifier
        val withBody = RequestConfig(client.uri, client.options, bodyStep)
        val headers: Headers = ApiHeaders.buildHeaders()
        val headersModifier: RequestModifier = HeadersModifier(headers)
        val headersStep: RequestModifier = if (withBody.modifier != null) RequestNode(withBody, headersModifier, 1) else headersModifier
        val withHeaders = RequestConfig(withBody.uri, withBody.options, headersStep)
        val request = RequestNode(withHeaders)
        request.handler = ResponseHandler(7)
        val settings = StreamSettings(eventListener, request)
        // The connection may retry up to 10 times.
        settings.retryCount = 10
        val streamCall = StreamConnection(settings)
        ref.element = streamCall
        // The answer row is added only after connect() returns, so submitOnLayout's indexOf check
        // skips any chunk that arrives before the row is in the adapter.
        streamCall.connect()
        messageAdapter.addItem(0, aiItem)
        // The 50 ms delay goes through the handler path of scrollToBottomDelayed.
        scrollToBottomDelayed(binding.messageList as LoadMoreRecyclerView, 50L)
        (binding.input as EditText).setText("")
        sessionDirty = true
        pendingCall?.let {
            messageAdapter.remove(it)
            pendingCall = null
        }
    }

    /** A streamed chunk: appended to the answer's row (a String payload); the list follows while at the bottom. */
    fun submitOnLayout(item: AnswerMessageItem, content: String) {
        // The row is found by item identity, and a row already gone from the adapter is ignored;
        // the String payload lets the row update partially instead of rebinding fully.
        val index = messageAdapter.items.indexOf(item)
        if (index < 0) return
        messageAdapter.notifyItemChanged(index, content)
        if (autoScroll) scrollToBottomDelayed(binding.messageList, 0L)
    }

    /**
     * The stream ended: status 0 re-renders the answer as markdown (the row's payload is the Long
     * 0L), any other status rebinds the row whole, which renders it as markdown too.
     */
    fun updateStatus(item: AnswerMessageItem, status: Int) {
        val index = messageAdapter.items.indexOf(item)
        if (index < 0) return
        if (status == 0) messageAdapter.notifyItemChanged(index, status.toLong()) else messageAdapter.notifyItemChanged(index)
    }

	companion object {
		const val DEFAULT_MODE: Int = 0

		// Lifts the input area above the keyboard and navigation bar and scrolls the list by the keyboard height.
		@JvmStatic
		fun applyImeInsets(activity: ChatActivity, view: View, insets: WindowInsets): WindowInsets {
			val bottom = insets.getInsets(WindowInsets.Type.ime()).bottom
			// The navigation-bar inset is added only on API 35 and above. For example, with an IME
			// inset of 800 and a navigation bar of 48, the margin is 848 on API 35 and 800 below
			// it, and the list scrolls by 800 in both cases.
			val navigationBottom = if (Build.VERSION.SDK_INT < 35) 0 else insets.getInsets(WindowInsets.Type.navigationBars()).bottom
			val params: ViewGroup.MarginLayoutParams =
				(activity.binding.inputContainer as FrameLayout).layoutParams as ConstraintLayout.LayoutParams
			params.bottomMargin = navigationBottom + bottom
			val value = ResourceConstants.value
			(activity.binding.inputContainer as FrameLayout).layoutParams = params
			(activity.binding.messageList as LoadMoreRecyclerView).smoothScrollBy(0, bottom)
			// The insets are passed on unchanged to the view's own handling.
			return view.onApplyWindowInsets(insets)
		}
	}
}
