/*
 * Drives the start, consent, guide, home, widget, question, quote detail and about screens through
 * their user flows against an ApiServer started once for the class. Requests answer on other
 * threads, so await alternates between idling the main looper and short sleeps until a condition
 * holds. clearPrefs empties preferences and the cached user before each test, so every test starts
 * logged out and without consent; a test that needs a login calls ChatTestSupport.logIn itself.
 * Started activities are read from the Robolectric shadows instead of being launched.
 */
package com.fenbefen.mx

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.list.JinjuItem
import app.ui.list.QuestionItem
import com.fenbefen.mx.chat.ChatActivity
import com.fenbefen.mx.chat.SessionListActivity
import com.fenbefen.mx.common.ui.AboutUsActivity
import com.fenbefen.mx.common.ui.SupportActivity
import com.fenbefen.mx.common.ui.WebViewActivity
import com.fenbefen.mx.guide.GuideActivity
import com.fenbefen.mx.login.LoginActivity
import com.fenbefen.mx.main.BookFragment
import com.fenbefen.mx.main.MainActivity
import com.fenbefen.mx.main.MainFragment
import com.fenbefen.mx.main.WidgetFragment
import com.fenbefen.mx.main.api.MainApi
import com.fenbefen.mx.widget.JinjuWidgetProvider
import app.network.ApiHolder
import com.fenbefen.mx.main.ui.DailyDetailActivity
import com.fenbefen.mx.main.ui.RecommendQuestionActivity
import com.fenbefen.readium.reader.ReaderActivity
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
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceStore
import com.fenbefen.mx.chat.ChatTestSupport
import server.ApiServer

/**
 * The start and home jobs, from the launcher intent on, against the stand-in server. Pending:
 * needs MainActivity, which needs the login tab (MeFragment) and the chat screens to compile.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFlowTest {
    /**
     * One server serves every test in the class and is stopped after the last one.
     */
    companion object {
        lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() { server = ChatTestSupport.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Runs the main looper until [done] holds (requests answer on other threads), 10 s at most. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Idling runs callbacks already posted by finished requests; the condition is checked
            // before the deadline, so a condition met on the last pass still counts.
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
            // The 20 ms sleep gives the network threads time to answer before the next check.
            Thread.sleep(20)
        }
    }

    private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(ApplicationProvider.getApplicationContext(), LaunchActivity::class.java)

    private fun clickLink(text: CharSequence, marker: String, view: TextView) {
        val spanned = text as Spanned
        // The span is looked up at the marker's first character only, and the first clickable span
        // found there is clicked with the given view.
        val start = spanned.toString().indexOf(marker)
        spanned.getSpans(start, start + 1, ClickableSpan::class.java).first().onClick(view)
    }

    @Before
    fun clearPrefs() {
        PreferenceStore.prefs.edit().clear().commit()
        // Also clears the cached user, so no login carries over from another test.
        user.DimensionUtils.user = null
    }

    @Test
    fun consentDialogAgreeDeclineAndLinks() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, launcherIntent()).setup().get()
        // The consent dialog is shown during LaunchActivity's setup, so it is the latest dialog.
        val dialog = ShadowDialog.getLatestDialog() as app.ui3.ConfirmDialog
        assertTrue(dialog.isShowing)
        dialog.setCanceledOnTouchOutside(false)
        dialog.onBackPressed()
        assertTrue("back cannot close it", dialog.isShowing)
        // 《用户协议》 opens the web view screen.
        clickLink(dialog.messageView.text, "《用户协议》", dialog.messageView)
        // nextStartedActivity also removes the intent from the queue, so later checks on this
        // activity only see what starts afterwards.
        val web = shadowOf(launch).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("key_url")!!.startsWith("http"))

        // 不同意 → 温馨提示 → 放弃使用 finishes.
        dialog.cancelView.performClick()
        val second = ShadowDialog.getLatestDialog() as app.ui3.ConfirmDialog
        assertEquals("温馨提示", second.titleView.text.toString())
        second.cancelView.performClick()
        assertTrue(launch.isFinishing)
        // The decline path stores no consent flag.
        assertFalse(PreferenceStore.prefs.getBoolean("mx_privacy", false))

        // 同意 on a new start stores consent and opens the guide on the first run.
        val again = Robolectric.buildActivity(LaunchActivity::class.java, launcherIntent()).setup().get()
        val first = ShadowDialog.getLatestDialog() as app.ui3.ConfirmDialog
        first.confirmView.performClick()
        // After agreeing, the next screen starts asynchronously, so the test waits for a started
        // activity before it asserts.
        await { shadowOf(again).peekNextStartedActivity() != null }
        assertTrue(PreferenceStore.prefs.getBoolean("mx_privacy", false))
        assertEquals(GuideActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)

        // With consent and app_launch stored, no dialog: straight to the main screen.
        PreferenceStore.prefs.edit().putBoolean("app_launch", true).commit()
        val third = Robolectric.buildActivity(LaunchActivity::class.java, launcherIntent()).setup().get()
        await { shadowOf(third).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(third).nextStartedActivity.component!!.className)
    }

    @Test
    fun guidePagesThenMain() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // The pager has two pages, and the indicator counts the same two.
        assertEquals(2, guide.viewPager.adapter!!.count)
        assertEquals(2, guide.indicator.count)
        // The button advances the pager while pages remain; on the last page it stores app_launch,
        // starts MainActivity and finishes.
        guide.launchBtn.performClick()
        assertEquals(1, guide.viewPager.currentItem)
        assertEquals(1, guide.indicator.selected)
        guide.launchBtn.performClick()
        assertTrue(PreferenceStore.prefs.getBoolean("app_launch", false))
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun mainTabsHomeWidgetBookAndIntents() {
        // The controller is kept so a new intent can be delivered to the same activity later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val home = main.currentFragment as MainFragment
        assertEquals(0, main.currentIndex)
        assertTrue(main.findViewById<android.view.View>(R.id.home_tab)!!.isSelected)
        // Home loads the quote (at the top) and four recommended questions under the header.
        await { home.adapter.items.count { it is QuestionItem } == 4 && home.adapter.items.any { it is JinjuItem } }
        assertTrue(home.adapter.items[0] is JinjuItem)
        val rv = home.binding.recyclerview as RecyclerView
        // Lays the list out at 1080 by 1920 so its rows get view holders.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)

        // The widget tab is made on first selection and shows today's quote.
        main.findViewById<android.view.View>(R.id.widget_tab)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val widget = main.currentFragment as WidgetFragment
        await { widget.binding.content.text.isNotEmpty() }
        // Both tabs show the same daily quote, so the widget's text equals the content of the home
        // quote row.
        assertEquals((home.adapter.items[0] as JinjuItem).jinju.content, widget.binding.content.text.toString())
        assertTrue(widget.binding.source.text.startsWith("《"))

        // key_tab selects a tab; key_goto routes its link after.
        controller.newIntent(Intent().putExtra("key_tab", 1).putExtra("key_goto", "xinghuo://book?id=1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.currentFragment is BookFragment)
        val reader = shadowOf(main).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component!!.className)
        // Only the presence of the bookId extra is checked here, not its value.
        assertEquals("bookId", reader.extras!!.keySet().first { it == "bookId" })

        // The book tab's card opens the bundled book.
        ChatTestSupport.awaitBundledBook()
        main.findViewById<android.view.View>(R.id.shadow_layout)!!.performClick()
        // The default -2 differs from any stored id, so a missing extra fails the check.
        assertEquals(App.bundledBookId, shadowOf(main).nextStartedActivity.getLongExtra("bookId", -2))
    }

    @Test
    fun homeScreenWidgetShowsDailyQuote() {
        val context = ApplicationProvider.getApplicationContext<App>()
        // The receiver's metadata must point at the widget provider XML.
        val info = context.packageManager.getReceiverInfo(ComponentName(context, JinjuWidgetProvider::class.java), PackageManager.GET_META_DATA)
        assertEquals(R.xml.jinju_widget, info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // createWidget adds a widget instance with this layout and runs the provider's update for
        // it.
        val id = widgets.createWidget(JinjuWidgetProvider::class.java, R.layout.widget_jinju)
        // Fetches the same quote directly and synchronously to learn the text the widget should
        // show.
        val quote = ApiHolder.createService(MainApi::class.java).jinju().blockingFirst().data!!
        // The widget is filled only after its own request answers, so its text1 is polled.
        await { widgets.getViewFor(id).findViewById<TextView>(android.R.id.text1)!!.text.toString() == quote.content }
        assertEquals(quote.contentSource, widgets.getViewFor(id).findViewById<TextView>(android.R.id.text2)!!.text.toString())
    }

    @Test
    fun questionTapNeedsLoginThenAllQuestionsAndQuoteDetail() {
        val all = Robolectric.buildActivity(RecommendQuestionActivity::class.java).setup().get()
        // Six loaded questions and a stopped refresh spinner together mark the end of the load.
        await { all.adapter.items.size == 6 && !all.binding.srl.isRefreshing }
        all.binding.rv.measure(0, 0); all.binding.rv.layout(0, 0, 1080, 1920)
        // The first row is clicked while logged out, since clearPrefs removed the user.
        all.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Logged out: the conversation is made, then AppHelper.openChat sends the user to login.
        await { shadowOf(all).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(all).nextStartedActivity.component!!.className)

        // currentJinju is static state that the detail screen reads when it is created, so it is
        // set before the activity is built; its content carries a markdown link whose label alone
        // is shown.
        DailyDetailActivity.currentJinju = com.fenbefen.mx.main.bean.Jinju(2, "读书[从第一页开始](xinghuo://book?id=1)。", "《道德经》", 0, 0)
        val detail = Robolectric.buildActivity(DailyDetailActivity::class.java).setup().get()
        assertEquals("读书从第一页开始。", detail.binding.tvDailyContent.text.toString())
        assertEquals("《道德经》", detail.binding.tvSender.text.toString())
        // Share wraps an ACTION_SEND intent in a chooser, and the sent text must include the
        // quote's source.
        detail.binding.share.performClick()
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("《道德经》"))
    }

    @Test
    fun homeCardStartsChatInputOpensListQuoteAskStartsQuoteChat() {
        // Logged in, so the card and the ask button open chats instead of login.
        ChatTestSupport.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.currentFragment as MainFragment
        // The card creates a conversation and opens it as a new chat.
        home.binding.cardView!!.performClick()
        await { shadowOf(main).peekNextStartedActivity() != null }
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertTrue(chat.getBooleanExtra("newChat", false))
        // The id extra carries the newly created conversation's id.
        assertTrue(chat.getStringExtra("id")!!.isNotEmpty())
        // The input frame opens the conversation list.
        home.binding.inputLayout!!.performClick()
        assertEquals(SessionListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Asking about a quote creates a conversation on it and opens the chat in quote mode.
        DailyDetailActivity.currentJinju = com.fenbefen.mx.main.bean.Jinju(2, "知者不言。", "《道德经》", 0, 0)
        val detail = Robolectric.buildActivity(DailyDetailActivity::class.java).setup().get()
        detail.binding.ask.performClick()
        await { shadowOf(detail).peekNextStartedActivity() != null }
        val ask = shadowOf(detail).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, ask.component!!.className)
        // askJinju marks the chat as one about a quote.
        assertTrue(ask.getBooleanExtra("askJinju", false))
    }

    @Test
    fun aboutShowsVersionSupportGoesBack() {
        // Both screens finish from their back button.
        val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        support.findViewById<android.view.View>(R.id.iv_back)!!.performClick()
        assertTrue(support.isFinishing)

        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("星火 版本 1.0.0", about.findViewById<TextView>(R.id.tv_version)!!.text.toString())
        about.findViewById<android.view.View>(R.id.iv_back)!!.performClick()
        assertTrue(about.isFinishing)
    }
}
