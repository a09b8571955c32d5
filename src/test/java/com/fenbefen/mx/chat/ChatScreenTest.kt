/*
 * Tests the chat screen against an ApiServer shared by the class: sending, streaming, history
 * paging, regeneration, rating, quote prompts, answer-row states and keyboard insets. Each test
 * logs in and registers an Updates subscriber on the default EventBus. It then opens ChatActivity
 * with a conversation id created through ChatApi. Answers stream in on other threads, so helpers
 * wait on adapter contents and lay the list out at a fixed size to get view holders. The adapter
 * lists messages newest first: position 0 is the latest and higher positions are older.
 */
package com.fenbefen.mx.chat

import android.content.Intent
import android.graphics.Insets
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.net.ApiHeaders
import app.network.ApiHolder
import app.toast.ToastHelper
import chat.ui.AnswerMessageItem
import chat.ui.JinjuTipItem
import chat.ui.JinjuTipViewHolder
import chat.ui.MediaViewHolder
import chat.ui.MessageItem
import chat.ui.MessageViewHolder
import chat.ui.QuoteViewHolder
import com.fenbefen.mx.chat.ChatTestSupport.await
import com.fenbefen.mx.R
import com.fenbefen.mx.chat.api.ChatApi
import com.fenbefen.mx.chat.bean.Message
import com.fenbefen.mx.chat.widget.JinjuTipView
import com.fenbefen.readium.reader.ReaderActivity
import event.SessionUpdateEvent
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The chat screen (issue 7, jobs 5-11) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() { server = ChatTestSupport.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Records the list-refresh events a chat screen posts. */
    class Updates {
        /**
         * JUnit makes a new test instance, and so a new Updates, for every test, so the count
         * always starts at zero.
         */
        var count = 0
        @Subscribe fun on(e: SessionUpdateEvent) { count++ }
    }

    private val updates = Updates()
    /**
     * A getter, so each use asks ApiHolder for a new service.
     */
    private val api get() = ApiHolder.createService(ChatApi::class.java)

    @Before fun logIn() {
        ChatTestSupport.logIn()
        // Registered after login and unregistered in @After, so only this test's events are
        // counted.
        EventBus.getDefault().register(updates)
        // The toast helper outlives each test's application: a toast left from another test fails to cancel.
        ToastHelper.instance = null
    }
    @After fun unregister() = EventBus.getDefault().unregister(updates)

    private fun intent(id: String) = Intent(ApplicationProvider.getApplicationContext(), ChatActivity::class.java).putExtra("id", id)

    private fun open(intent: Intent): ActivityController<ChatActivity> = Robolectric.buildActivity(ChatActivity::class.java, intent).setup()

    /** Opens the chat once its (empty) first page has arrived: that page replaces the whole list. */
    private fun openLoaded(intent: Intent): ActivityController<ChatActivity> {
        // The activity is only created here; the observer must be registered before start and
        // resume load the first page.
        val controller = Robolectric.buildActivity(ChatActivity::class.java, intent).create()
        var loaded = false
        controller.get().messageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only a whole-list change sets loaded; single-item inserts and removals reach other
            // observer methods.
            override fun onChanged() { loaded = true }
        })
        controller.start().postCreate(null).resume().visible()
        await("the history") { loaded }
        return controller
    }

    private fun layOut(chat: ChatActivity) {
        val rv = chat.binding.messageList
        // Exact specs give the list a 1080 by 1920 size, so the rows that fit get bound holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }

    private fun <T> holder(chat: ChatActivity, position: Int): T {
        layOut(chat)
        @Suppress("UNCHECKED_CAST")
        return chat.binding.messageList.findViewHolderForAdapterPosition(position) as T
    }

    /** Waits until the answer at the bottom has streamed to its end and is shown as markdown. */
    private fun awaitAnswer(chat: ChatActivity): AnswerMessageItem {
        // Keeps the last observed state so a timeout error shows how far the stream got.
        var state = ""
        try { await("the answer") {
            val answer = chat.messageAdapter.items.firstOrNull() as? AnswerMessageItem
            // Between a change and the next layout the row may have no holder yet.
            val shown = holder<MediaViewHolder?>(chat, 0)?.binding?.textView?.text?.toString().orEmpty()
            state = "items=${chat.messageAdapter.items.size} content=${answer?.message?.content} holder=${holder<Any?>(chat, 0)} shown=$shown"
            // Done when the stored content ends with the full-stop character, the shown text
            // contains the link label, and no raw markdown link syntax remains.
            answer != null && answer.message.content.endsWith("。") && shown.contains("打开书") && !shown.contains("](")
        } } catch (e: AssertionError) { throw AssertionError(state, e) }
        return chat.messageAdapter.items[0] as AnswerMessageItem
    }

    private fun newConversation() = api.create().blockingFirst().data!!.conversationId

    /**
     * The first page of up to 50 messages, newest first, read synchronously.
     */
    private fun serverMessages(id: String) = api.messages(id, 1, 50).blockingFirst().data!!.list!!

    @Test
    fun blankTextToastsThenTheQuestionIsSentAndItsAnswerStreamed() {
        val id = newConversation()
        val controller = openLoaded(intent(id))
        val chat = controller.get()
        val b = chat.binding
        // The send button stays hidden until the input has non-blank text; whitespace alone keeps
        // it gone.
        assertEquals(View.GONE, b.send.visibility)
        b.input.setText("   ")
        assertEquals(View.GONE, b.send.visibility)
        // A click on the hidden button still runs its handler, which rejects blank input with a
        // toast and adds no row.
        b.send.performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        assertTrue(chat.messageAdapter.items.isEmpty())

        // Surrounding spaces are trimmed before sending, as the question row shows.
        b.input.setText(" 什么是星火？ ")
        assertEquals(View.VISIBLE, b.send.visibility)
        b.send.performClick()
        assertEquals("", b.input.text.toString())
        // After sending, the question sits at position 1 and its answer row at 0.
        assertEquals("什么是星火？", holder<MessageViewHolder>(chat, 1).binding.textView.text.toString())
        val answer = awaitAnswer(chat)
        val shown = holder<MediaViewHolder>(chat, 0).binding.textView.text.toString()
        assertTrue(shown, shown.startsWith("你问的是：「什么是星火？」。") && shown.contains("打开书") && !shown.contains("]("))
        val stored = serverMessages(id)
        // The server stores both question and answer, newest first.
        assertEquals(listOf("ASSISTANT", "USER"), stored.map { it.role })
        assertEquals(stored[0].content, answer.message.content)
        // Once the stream ends, the local answer carries the stored message's content and id.
        assertEquals(stored[0].id, answer.message.id)

        // Pausing after a send asks the conversation list to refresh, once.
        controller.pause()
        controller.resume().pause()
        assertEquals(1, updates.count)
    }

    @Test
    fun newChatWithAQuestionSendsItAtOnceAndItsLinkOpensTheBook() {
        val id = newConversation()
        // A newChat intent with a question sends it during setup: both the question and its answer
        // row are in the list when open returns.
        val chat = open(intent(id).putExtra("newChat", true).putExtra("question", "怎样读书？")).get()
        assertEquals(2, chat.messageAdapter.items.size)
        assertTrue(chat.messageAdapter.items[1] is MessageItem)
        awaitAnswer(chat)
        val text = holder<MediaViewHolder>(chat, 0).binding.textView
        val spanned = text.text as Spanned
        val at = spanned.toString().indexOf("打开书")
        // Clicking the span under the link label starts ReaderActivity.
        spanned.getSpans(at, at + 1, ClickableSpan::class.java).first().onClick(text)
        val reader = shadowOf(chat).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component!!.className)
    }

    @Test
    fun historyShowsNewestAtTheBottomAndScrollingUpLoadsOlderPages() {
        val id = api.createWithParams(quoteId = 3).blockingFirst().data!!.conversationId
        // 26 questions and answers after the quote: 53 messages, two pages of 50.
        val client = OkHttpClient.Builder().readTimeout(20, TimeUnit.SECONDS).build()
        val pool = Executors.newFixedThreadPool(26)
        // The headers are built once and reused for all 26 calls.
        val headers = ApiHeaders.buildHeaders()
        (1..26).map { n ->
            pool.submit {
                val body = FormBody.Builder().add("conversationId", id).add("content", "问题$n").build()
                client.newCall(Request.Builder().url(server.url() + "/api/chat/stream").headers(headers).post(body).build())
                    .execute().use { it.body!!.string() }
            }
        }.forEach { it.get(30, TimeUnit.SECONDS) }
        pool.shutdown()

        val chat = open(intent(id)).get()
        // The first page holds 50 of the 53 messages, so hasMore stays true.
        await("page 1") { chat.messageAdapter.items.size == 50 }
        // The list scrolls to its newest row 50 ms after the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(chat.hasMore)
        val newest = chat.messageAdapter.items[0] as AnswerMessageItem
        // Position 0 matches the server's newest message.
        assertEquals(serverMessages(id)[0].id, newest.message.id)
        assertFalse(holder<MediaViewHolder>(chat, 0).binding.textView.text.contains("]("))

        // Scrolling far past the top loads the older page.
        chat.binding.messageList.scrollBy(0, -100_000)
        await("page 2") { chat.messageAdapter.items.size == 53 }
        assertFalse(chat.hasMore)
        // page counts the loaded pages: the second page brings the remaining 3 messages.
        assertEquals(2, chat.page)
        chat.binding.messageList.scrollToPosition(52)
        // The oldest row, at position 52, is the quote that started the conversation.
        val quote = holder<QuoteViewHolder>(chat, 52).binding
        assertEquals("不积跬步，无以至千里；不积小流，无以成江海。", quote.content.text.toString())
        assertEquals("《荀子·劝学》", quote.contentSource.text.toString())
    }

    @Test
    fun regenerateReplacesTheAnswerInPlace() {
        val id = newConversation()
        val chat = open(intent(id).putExtra("newChat", true).putExtra("question", "再答一次")).get()
        val first = awaitAnswer(chat)
        // change regenerates the answer: the old item leaves the list at once and a new answer
        // takes its place under the same question.
        holder<MediaViewHolder>(chat, 0).binding.change.performClick()
        assertFalse(chat.messageAdapter.items.contains(first))
        assertEquals(2, chat.messageAdapter.items.size)
        await("the new answer") {
            val shown = holder<MediaViewHolder?>(chat, 0)?.binding?.textView?.text?.toString().orEmpty()
            shown.contains("第 2 次回答") && !shown.contains("](")
        }
        val stored = serverMessages(id)
        // Regeneration replaces the stored answer instead of adding one, so the server still holds
        // two messages.
        assertEquals(2, stored.size)
        assertEquals(stored[0].id, (chat.messageAdapter.items[0] as AnswerMessageItem).message.id)
        assertTrue(stored[0].content.contains("第 2 次回答"))
    }

    @Test
    fun aPartThatArrivesBeforeItsRowIsBoundShowsOnce() {
        val chat = openLoaded(intent(newConversation())).get()
        // As in sendMessage: the stream starts, then the answer's row goes in; a part can arrive
        // on the stream's thread in between, and the row's first layout binds it whole.
        val item = AnswerMessageItem(Message(1, "ASSISTANT", "", 0, 0), chat.markwon)
        // The appender is given the item and its message; the part is passed on a separate thread,
        // and join ensures it arrived before the row is added.
        val appender = app.chat.listener.MessageAppender(StringBuilder(), item.message, chat, StringBuilder(), item, 0)
        kotlin.concurrent.thread { appender(0, "第一段", 7) }.join()
        chat.messageAdapter.addItem(0, item)
        layOut(chat)
        shadowOf(Looper.getMainLooper()).idle()
        // The part is shown exactly once after layout and idle.
        assertEquals("第一段", holder<MediaViewHolder>(chat, 0).binding.textView.text.toString())
    }

    @Test
    fun likeAndDislikeSendOneAndTwoAndDampRepeatedTaps() {
        val id = newConversation()
        val chat = open(intent(id).putExtra("newChat", true).putExtra("question", "评价我")).get()
        awaitAnswer(chat)
        val row = holder<MediaViewHolder>(chat, 0).binding
        // A tap disables the button for a one-second damping delay; a like stores status 1 on the
        // server.
        row.likeButton.performClick()
        assertFalse(row.likeButton.isEnabled)
        await("the like") { serverMessages(id)[0].evaluationStatus == 1 && ShadowToast.getTextOfLatestToast() == "反馈成功" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(row.likeButton.isEnabled)

        // A dislike stores status 2, and tapping it again after the delay sets the status back to
        // 0.
        row.dislikeButton.performClick()
        await("the dislike") { serverMessages(id)[0].evaluationStatus == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        row.dislikeButton.performClick()
        await("the dislike undone") { serverMessages(id)[0].evaluationStatus == 0 }
    }

    @Test
    fun quoteChatShowsSuggestedPromptsAndATapSendsOne() {
        val id = api.createWithParams(quoteId = 1).blockingFirst().data!!.conversationId
        // askJinju with a jinjuId sets the title and first shows a tip row of suggested prompts.
        val chat = open(intent(id).putExtra("newChat", true).putExtra("askJinju", true).putExtra("jinjuId", 1L)).get()
        assertEquals("金句提问", chat.title.toString())
        await("the tip row") { chat.messageAdapter.items.firstOrNull() is JinjuTipItem }
        val tips = holder<JinjuTipViewHolder>(chat, 0).binding.jinjuTipView as JinjuTipView
        val container = tips.binding.tipContainer as LinearLayout
        // The prompts load into the tip view asynchronously, three in all.
        await("the prompts") { container.childCount == 3 }
        val prompt = container.getChildAt(0).findViewById<TextView>(R.id.tv_daily_content)!!
        assertEquals("「学而不思则罔，思而不学则殆。」是什么意思？", prompt.text.toString())

        // Tapping a prompt removes the tip row and sends the prompt's text as the question.
        container.getChildAt(0).performClick()
        assertFalse(chat.messageAdapter.items.any { it is JinjuTipItem })
        assertEquals("「学而不思则罔，思而不学则殆。」是什么意思？", holder<MessageViewHolder>(chat, 1).binding.textView.text.toString())
        awaitAnswer(chat)
        // A conversation on a quote starts with a SYSTEM message, followed by the question and the
        // answer.
        assertEquals(listOf("ASSISTANT", "USER", "SYSTEM"), serverMessages(id).map { it.role })
    }

    @Test
    fun answerRowShowsFailureFirstThenProgressAndHidesReactionsOfTheSystem() {
        val chat = open(intent(newConversation())).get()
        // Inflates and binds a single answer row outside the list, so its states can be checked
        // directly.
        fun row(message: Message): MediaViewHolder {
            val item = AnswerMessageItem(message, chat.markwon)
            val view = LayoutInflater.from(chat).inflate(item.getLayoutId(), FrameLayout(chat), false)
            return (item.getHolderFactory().createHolder(view) as MediaViewHolder).also { item.bind(it) }
        }
        // A message with streamStatus 2 shows the failure text in place of content.
        val failed = row(Message(1, "ASSISTANT", "", 0, 0, streamStatus = 2)).binding
        assertEquals("处理失败⚠️，可点击重发进行重新回答", failed.textView.text.toString())
        // An empty message that is still answering shows no text, only the hint, and keeps
        // optLayout visible.
        val answering = row(Message(2, "ASSISTANT", "", 0, 0)).binding
        assertEquals("", answering.textView.text.toString())
        assertEquals("正在回答中...", answering.textView.hint.toString())
        assertEquals(View.VISIBLE, answering.optLayout.visibility)
        // A SYSTEM message hides optLayout.
        assertEquals(View.GONE, row(Message(3, "SYSTEM", "**欢迎**", 0, 0)).binding.optLayout.visibility)
    }

    @Test
    fun keyboardInsetsLiftTheInput() {
        val chat = open(intent(newConversation())).get()
        val insets = WindowInsets.Builder()
            .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 800))
            .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48))
            .build()
        // Dispatching through the decor view reaches the screen's insets handling.
        chat.window.decorView.dispatchApplyWindowInsets(insets)
        // The bottom margin is the keyboard height plus the navigation bar: 800 + 48 = 848.
        assertEquals(848, (chat.binding.inputContainer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin)
    }
}
