/*
 * Drives SessionListActivity under Robolectric against an ApiServer shared by the class, with a
 * new user logged in before each test so its list holds only the conversations that test creates.
 * Tests create conversations through ChatApi, open the list and wait for its refresh spinner to
 * stop. They then measure and lay out the RecyclerView by hand to reach row view holders. The
 * swipe tests feed finger-like MotionEvents and step the looper's clock so the menus settle. The
 * last two tests check deletion and navigation against what the server then reports.
 */
package com.fenbefen.mx.chat

import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.listener.SessionActionHandler
import app.network.ApiHolder
import chat.ui.SessionItem
import chat.ui.SwipeViewHolder
import com.fenbefen.mx.chat.ChatTestSupport.await
import com.fenbefen.mx.R
import com.fenbefen.mx.chat.api.ChatApi
import com.fenbefen.mx.chat.bean.Session
import com.fenbefen.mx.chat.widget.SwipeLayout
import event.SessionUpdateEvent
import list.EmptyItem
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ApiServer
import java.text.SimpleDateFormat
import java.util.Locale

/** The conversation list (issue 7, jobs 1-4) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SessionListTest {
    companion object {
        /**
         * One server for every test in the class: started before the first test, stopped after the
         * last.
         */
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() { server = ChatTestSupport.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * A getter, so each use builds a new ChatApi service.
     */
    private val api get() = ApiHolder.createService(ChatApi::class.java)

    @Before
    fun logIn() = ChatTestSupport.logIn()

    private fun open(): SessionListActivity {
        val list = Robolectric.buildActivity(SessionListActivity::class.java).setup().get()
        // The spinner stops once the first page's answer has been applied.
        await("the first page") { !list.refreshLayout.isRefreshing }
        return list
    }

    private fun row(list: SessionListActivity, position: Int): SwipeViewHolder {
        val rv = list.recyclerView
        // Nothing lays the list out under Robolectric, so without this measure and layout no view
        // holders exist; 1080x1920 leaves room for the first rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // The cast throws if no holder is laid out at that position.
        return rv.findViewHolderForAdapterPosition(position) as SwipeViewHolder
    }

    @Test
    fun emptyRowThenPagesOfTwentyRefreshedAndLoadedOnScroll() {
        val list = open()
        // With no conversations the adapter holds a single EmptyItem.
        assertEquals(1, list.adapter.items.size)
        assertTrue(list.adapter.items[0] is EmptyItem)

        // 25 conversations: a full page of 20 and a second page of 5.
        repeat(25) { api.create().blockingFirst() }
        // A chat screen pausing after a send posts this; the list reloads page 1.
        EventBus.getDefault().post(SessionUpdateEvent())
        // Both conditions are needed, since the item count can reach 20 before the refresh state
        // clears.
        await("page 1") { list.adapter.items.size == 20 && !list.refreshLayout.isRefreshing }
        // A full page of 20 leaves load-more on.
        assertTrue(list.adapter.loadMoreEnabled)
        val first = row(list, 0).binding
        // A freshly created conversation shows the default title, zero answers, "just now" and the
        // 对话 type label.
        assertEquals("新对话", first.title.text.toString())
        assertEquals("0 条回答", first.answer.text.toString())
        assertEquals("刚刚", first.time.text.toString())
        assertEquals("对话", first.type.text.toString())

        // Scrolling to the end asks for page 2, which is appended.
        list.recyclerView.scrollBy(0, 5000)
        await("page 2") { list.adapter.items.size == 25 }
        // Page 2 brought back 5, fewer than 20, so load-more turns off.
        assertFalse(list.adapter.loadMoreEnabled)
        // After pages 1 and 2 have loaded, pageNumber holds 3, the page that would be asked for
        // next.
        assertEquals(3L, list.pageNumber)
    }

    /** chat.ui instrumented, so the row reads Robolectric's clock, which the test sets. */
    @Test @Config(instrumentedPackages = ["chat.ui"])
    fun rowTimeIsRelativeAndTakesShortValuesAsSeconds() {
        val list = open()
        // Builds and binds a SessionItem outside the adapter, with only lastMessageAt varying, and
        // returns the time text.
        fun shown(lastMessageAt: Long): String {
            val item = SessionItem(Session(1, 2, "t", 0, lastMessageAt, "", 2), SessionActionHandler(list, 0), SessionActionHandler(list, 1))
            val view = LayoutInflater.from(list).inflate(item.getLayoutId(), FrameLayout(list), false)
            val holder = item.getHolderFactory().createHolder(view) as SwipeViewHolder
            item.bind(holder)
            // The Session built here always binds the 金句 type label.
            assertEquals("金句", holder.binding.type.text.toString())
            return holder.binding.time.text.toString()
        }
        fun at(text: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text)!!.time
        val now = at("2024-03-20 12:00")
        // The row reads this clock, so each expected text is measured from 2024-03-20 12:00.
        SystemClock.setCurrentTimeMillis(now)
        assertEquals("刚刚", shown(now - 30_000))
        // The same instant given in seconds (divided by 1000) must show the same text, so short
        // values are read as seconds.
        assertEquals("刚刚", shown((now - 30_000) / 1000))
        // 150 000 ms is 2.5 minutes, shown as 2分钟前, so minutes are truncated.
        assertEquals("2分钟前", shown(now - 150_000))
        assertEquals("2分钟前", shown((now - 150_000) / 1000))
        // 5 400 000 ms is 90 minutes, shown as 1小时前.
        assertEquals("1小时前", shown((now - 5_400_000) / 1000))
        // 23 h 59 min earlier still counts in hours: 23小时前.
        assertEquals("23小时前", shown(at("2024-03-19 12:01")))
        assertEquals("2天前", shown(at("2024-03-18 12:00")))
        // 7 days 3 hours earlier still reads 7天前; the next line's 8 days 3 hours reads 1周前.
        assertEquals("7天前", shown(at("2024-03-13 09:00")))
        assertEquals("1周前", shown(at("2024-03-12 09:00") / 1000))
        // 15 days 3 hours reads 2周前; the next line's 21 days 3 hours switches to the MM-dd date.
        assertEquals("2周前", shown(at("2024-03-05 09:00")))
        assertEquals("02-28", shown(at("2024-02-28 09:00")))
        // A time in an earlier year shows the full yyyy-MM-dd date.
        assertEquals("2023-12-31", shown(at("2023-12-31 23:00") / 1000))
    }

    /**
     * Added to each gesture's start and raised by 1000 after it, so every new gesture starts later
     * than the one before.
     */
    private var eventTime = 0L

    /** A drag across the list from (x0, y0) to (x1, y1) in steps, as a finger makes it. */
    private fun drag(list: SessionListActivity, x0: Float, y0: Float, x1: Float, y1: Float) {
        val rv = list.recyclerView
        val start = SystemClock.uptimeMillis() + eventTime
        fun send(action: Int, t: Long, x: Float, y: Float) =
            MotionEvent.obtain(start, t, action, x, y, 0).also { rv.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, start, x0, y0)
        // Ten moves 20 ms apart, linearly interpolated; from x 1000 to 300 each step moves 70 px.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, start + i * 20L, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10)
        // UP comes 20 ms after the last move, at 200 ms.
        send(MotionEvent.ACTION_UP, start + 220L, x1, y1)
        eventTime += 1000
        // The menu settles over a few frames.
        repeat(40) {
            // 40 frames of 16 ms advance 640 ms of looper time; calling computeScroll on each row
            // lets scroller-driven settling proceed without a draw pass.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            for (i in 0 until rv.childCount) rv.getChildAt(i).computeScroll()
        }
    }

    private fun swipeLeft(list: SessionListActivity, position: Int) {
        val row = row(list, position).itemView
        // Drags right to left across the row's vertical centre, from x 1000 to x 300.
        drag(list, 1000f, row.top + row.height / 2f, 300f, row.top + row.height / 2f)
    }

    @Test
    fun swipedRowDeletesItsConversationAndMenusCloseEachOther() {
        repeat(3) { api.create().blockingFirst() }
        val list = open()
        // The SwipeLayouts are taken before any swipe, to compare identity later.
        val rows = (0..2).map { row(list, it).binding.swipeLayout }
        swipeLeft(list, 0)
        assertEquals(rows[0].rightMenu, rows[0].openMenu)
        // openedLayouts tracks which rows have a menu open.
        assertEquals(setOf(rows[0]), list.openedLayouts)
        // Opening another row's menu closes the first.
        swipeLeft(list, 1)
        assertEquals(setOf(rows[1]), list.openedLayouts)
        assertEquals(null, rows[0].openMenu)
        // A scroll of the list closes every menu.
        drag(list, 500f, 600f, 500f, 200f)
        assertTrue(list.openedLayouts.isEmpty())
        assertEquals(null, rows[1].openMenu)

        swipeLeft(list, 0)
        val doomed = list.adapter.items[0] as SessionItem
        // Tapping delete shows a dialog; once the deletion finishes, the list drops the item and
        // clears its dialog.
        row(list, 0).binding.delete.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        await("the deletion") { list.adapter.items.size == 2 }
        assertFalse(list.adapter.items.contains(doomed))
        assertEquals(null, list.dialog)
        // The server must agree: the deleted conversation's id is gone and two remain.
        val left = api.conversations(1, 20).blockingFirst().data!!.list!!.map { it.conversationId }
        assertEquals(2, left.size)
        assertFalse(left.contains(doomed.session.conversationId))
    }

    @Test
    fun rowTapOpensTheConversationAndNewChatCreatesOne() {
        val id = api.create().blockingFirst().data!!.conversationId
        val list = open()
        // Tapping a row starts ChatActivity for that conversation with newChat false.
        row(list, 0).binding.contentView.performClick()
        val chat = shadowOf(list).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(id, chat.getStringExtra("id"))
        // The default is true, so passing proves an explicit false was sent.
        assertFalse(chat.getBooleanExtra("newChat", true))

        list.findViewById<View>(R.id.newChat)!!.performClick()
        // Unlike the row tap, this start is asynchronous: a conversation is created on the server
        // first.
        await("the new chat") { shadowOf(list).peekNextStartedActivity() != null }
        val created = shadowOf(list).nextStartedActivity
        assertTrue(created.getBooleanExtra("newChat", false))
        // One conversation made by the test plus one made by the button.
        assertEquals(2, api.conversations(1, 20).blockingFirst().data!!.list!!.size)
        assertTrue(created.getStringExtra("id") != id)
    }
}
