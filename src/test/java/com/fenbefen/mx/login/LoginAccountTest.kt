/*
 * Drives LoginActivity, AccountActivity and MeFragment under Robolectric against an ApiServer
 * shared by the class. Before each test the user is cleared and an Events recorder is registered
 * on the default EventBus, so tests can check exactly which login and logout events were posted;
 * it is unregistered afterwards. Server answers arrive on other threads and are pumped in with the
 * local await loop, while the code countdown is driven by advancing the main looper's clock. Tests
 * that need a signed-in account create one on the server with serverUser first.
 */
package com.fenbefen.mx.login

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.login.MessageDialog
import app.network.ApiHolder
import app.ui3.ConfirmDialog
import com.fenbefen.mx.App
import com.fenbefen.mx.R
import com.fenbefen.mx.common.ui.AboutUsActivity
import com.fenbefen.mx.common.ui.SupportActivity
import com.fenbefen.mx.common.ui.WebViewActivity
import com.fenbefen.mx.login.api.LoginApi
import com.fenbefen.mx.login.bean.AppConfigUser
import com.fenbefen.mx.main.MeFragment
import com.fenbefen.readium.reader.ReaderActivity
import event.LoginSuccessEvent
import event.LogoutSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import com.fenbefen.mx.chat.ChatTestSupport
import server.ApiServer
import user.DimensionUtils
import java.time.Duration

/** Login, account and the Me tab (issue 6), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginAccountTest {

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass @JvmStatic
        fun startServer() { server = ChatTestSupport.startServer() }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Records the login and logout events. */
    class Events {
        /**
         * Events in posting order; tests check it holds exactly one event, or none.
         */
        val seen = ArrayList<Any>()
        @Subscribe fun on(e: LoginSuccessEvent) { seen.add(e) }
        @Subscribe fun on(e: LogoutSuccessEvent) { seen.add(e) }
    }

    private val events = Events()

    /**
     * Every test starts logged out and with a fresh recorder registered.
     */
    @Before fun register() { DimensionUtils.user = null; EventBus.getDefault().register(events) }
    @After fun unregister() = EventBus.getDefault().unregister(events)

    /** Runs the main looper until [done] holds (requests come back on it from another thread). */
    private fun await(what: String, done: () -> Boolean) {
        // 10 s of wall-clock time; each pass runs only tasks already due, without moving the
        // looper clock.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** A user logged in on the server, stored as the login screen stores it. */
    private fun serverUser(phone: String): AppConfigUser {
        val api = ApiHolder.createService(LoginApi::class.java)
        val code = api.authcode("+86-$phone").blockingFirst().data!!
        val user = api.login("+86-$phone", code).blockingFirst().data!!
        DimensionUtils.user = user
        PreferenceStore.put("login_token", user.authToken)
        // Unlike ChatTestSupport.logIn, this also stores the bare phone number, which the account
        // screen and logout read.
        PreferenceStore.put("login_phone", phone)
        return user
    }

    @Test
    fun requestCodeCountsDownThenLogsIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = activity.binding
        // With the phone field empty, neither button is enabled.
        assertFalse(b.verifyBtn.isEnabled)
        assertFalse(b.loginButton.isEnabled)
        b.phoneInput.setText("13800000001")
        // An 11-digit number enables only the code button; login waits for a code.
        assertTrue(b.verifyBtn.isEnabled)
        assertFalse(b.loginButton.isEnabled)

        b.verifyBtn.performClick()
        // The code arrives in codeInput once the request is answered.
        await("the code") { b.codeInput.text.isNotEmpty() }
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        assertNull(activity.dialog)
        assertTrue(b.loginButton.isEnabled)
        assertFalse(b.verifyBtn.isEnabled)
        assertEquals(View.VISIBLE, b.second.visibility)
        // Typing during the countdown does not bring the button back.
        b.phoneInput.setText("1380000000")
        b.phoneInput.setText("13800000001")
        assertFalse(b.verifyBtn.isEnabled)
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertFalse(b.verifyBtn.isEnabled)
        // After 30 seconds of looper time the countdown label reads 29s.
        assertEquals("29s", b.second.text.toString())
        repeat(31) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        // After 61 seconds in all the countdown is over, the button is back and the label hidden.
        assertTrue(b.verifyBtn.isEnabled)
        assertEquals(View.GONE, b.second.visibility)
        assertFalse(activity.counting)

        // Unticked agreement: no request.
        b.loginButton.performClick()
        // With the box unticked, login only shows this toast and the screen stays open.
        assertEquals("请阅读并同意用户协议~", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // A tap on the agreement text (outside its links) ticks the box.
        b.agreementText.performClick()
        assertTrue(b.agreeCheckBox.isChecked)
        b.loginButton.performClick()
        await("login") { activity.isFinishing }
        assertEquals("登录成功~", ShadowToast.getTextOfLatestToast())
        val user = DimensionUtils.user!!
        assertEquals("+86-13800000001", user.telephone)
        val prefs = PreferenceStore.prefs
        // The token, the bare number and a login_user value containing the token are all stored.
        assertEquals(user.authToken, prefs.getString("login_token", ""))
        assertEquals("13800000001", prefs.getString("login_phone", ""))
        assertTrue(prefs.getString("login_user", "")!!.contains(user.authToken))
        // single() also fails if more than one event was posted.
        assertTrue(events.seen.single() is LoginSuccessEvent)
    }

    @Test
    fun loginSendsTheNumberOnScreenAndAFailureClosesTheLoadingDialog() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = activity.binding
        b.agreeCheckBox.isChecked = true
        b.phoneInput.setText("13800000002")
        b.verifyBtn.performClick()
        await("the code") { b.codeInput.text.isNotEmpty() }
        // Another number than the code was sent to: the server refuses it.
        b.phoneInput.setText("13800000003")
        b.loginButton.performClick()
        await("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // After the failure the loading dialog is cleared and nothing is stored or posted.
        assertNull(activity.dialog)
        assertFalse(activity.isFinishing)
        assertNull(DimensionUtils.user)
        assertTrue(events.seen.isEmpty())
    }

    @Test
    fun agreementLinksOpenTermsAndPrivacy() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val text = activity.binding.agreementText
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
            .sortedBy { (text.text as Spanned).getSpanStart(it) }
        assertEquals(2, spans.size)
        val urls = spans.map {
            it.onClick(text)
            // Each click's intent is taken off the queue, so the next one is read fresh.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            intent.getStringExtra("key_url")
        }
        // Only the last path segment is compared, independent of the host.
        assertEquals(listOf("terms.html", "privacy.html"), urls.map { it!!.substringAfterLast('/') })
        // Clicking the links does not tick the box.
        assertFalse(activity.binding.agreeCheckBox.isChecked)
    }

    @Test
    fun countryCodePickerHandsTheCodeBack() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.binding.countryCodeText.performClick()
        // Runs the fragment transaction the click posted, so the sheet exists.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<CountryCodeFragment>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // A 50 000 px tall layout lays out every row, so rows far down such as 日本 exist as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 50_000)
        // Pairs each row view with all its texts, collected depth-first.
        val texts = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row to allTexts(row)
        }
        // A header row per group, then its countries.
        assertEquals(listOf("A"), texts.first().second)
        assertEquals(listOf("阿根廷", "+54"), texts[1].second)
        val japan = texts.first { it.second.firstOrNull() == "日本" }
        assertEquals(listOf("日本", "+81"), japan.second)
        japan.first.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+81", activity.binding.countryCodeText.text.toString())
        assertEquals("+81", activity.countryCode)
        // Picking a row hands +81 back and removes the sheet.
        assertTrue(activity.supportFragmentManager.fragments.none { it is CountryCodeFragment })
    }

    /**
     * TextView is tested before ViewGroup; views that are neither contribute nothing.
     */
    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun accountShowsNicknameAndMaskedPhoneAndBackCloses() {
        DimensionUtils.user = AppConfigUser("7", "小明", "t", "+86-13812345678", 0, null)
        // The phone shown comes from login_phone, not from the user's telephone.
        PreferenceStore.put("login_phone", "+86-138-1234-5678")
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        assertEquals("小明", activity.binding.nicknameText.text.toString())
        // The stored +86 and dashes are dropped and the 11-digit number keeps its first 3 and last
        // 4 digits: 138****5678.
        assertEquals("138****5678", activity.binding.phoneText.text.toString())
        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)

        // A number of another length is shown as stored.
        PreferenceStore.put("login_phone", "12345")
        val other = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        assertEquals("12345", other.binding.phoneText.text.toString())
    }

    @Test
    fun logoutClearsTheUserLocallyOnOk() {
        serverUser("13800000004")
        // Set so the test can see logout clear it.
        PreferenceStore.put("login_user", "{}")
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        activity.binding.logoutLayout.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        assertEquals("确定退出登录吗？", dialog.contentView.text.toString())
        // The message itself does nothing.
        dialog.contentView.performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_okay)!!.performClick()
        assertFalse(dialog.isShowing)
        assertNull(DimensionUtils.user)
        for (key in listOf("login_token", "login_phone", "login_user")) {
            // The key is the failure message; each value must read "", not null, so the keys stay
            // stored with empty values.
            assertEquals(key, "", PreferenceStore.prefs.getString(key, null))
        }
        assertTrue(events.seen.single() is LogoutSuccessEvent)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deleteAccountAsksThenDeletesOnTheServer() {
        serverUser("13800000005")
        // Set so the test can see account deletion clear it as well.
        PreferenceStore.put("X_Auth_Token", "x")
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        activity.binding.deleteAccountLayout.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals("确定注销账号吗？", dialog.titleView.text.toString())
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        // The screen finishes only after the server has answered the deletion.
        await("the deletion") { activity.isFinishing }
        assertNull(activity.dialog)
        assertNull(DimensionUtils.user)
        for (key in listOf("login_token", "login_phone", "X_Auth_Token", "login_user")) {
            assertEquals(key, "", PreferenceStore.prefs.getString(key, null))
        }
        assertTrue(events.seen.single() is LogoutSuccessEvent)
    }

    @Test
    fun deleteRefusedByTheServerClosesTheLoadingDialogAndKeepsTheUser() {
        DimensionUtils.user = AppConfigUser("9", "n", "stale", "+86-1", 0, null)
        // The server refuses the deletion for this token.
        PreferenceStore.put("login_token", "stale")
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        activity.binding.deleteAccountLayout.performClick()
        (ShadowDialog.getLatestDialog() as ConfirmDialog).findViewById<View>(R.id.confirm)!!.performClick()
        // A cleared dialog marks that the request has ended.
        await("the refusal") { activity.dialog == null }
        assertFalse(activity.isFinishing)
        // The refused deletion leaves the user and its token in place.
        assertEquals("stale", DimensionUtils.user!!.authToken)
    }

    private fun meTab(): Pair<FragmentActivity, MeFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MeFragment()
        // commitNow makes the fragment's view exist before the method returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    @Test
    fun meTabFollowsLoginAndLogoutEvents() {
        val (host, fragment) = meTab()
        // which of 登录/注册 and the user shows, and whether the menu card stands below it
        fun shown() = fragment.binding.run {
            // Measures and lays out the root each time, so the card's top can be compared with the
            // bar above it.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val above = if (loginTv.visibility == View.VISIBLE) loginTv else userLayout
            listOf(loginTv.visibility == View.VISIBLE, userLayout.visibility == View.VISIBLE,
                root.findViewById<View>(R.id.card_view)!!.top >= above.bottom)
        }
        // Logged out: 登录/注册 shown, user block hidden, menu card below.
        assertEquals(listOf(true, false, true), shown())
        DimensionUtils.user = AppConfigUser("42", "星火用户", "tok", "+86-1", 0, null)
        // The check follows the post with no looper idle, so the tab updates during post from
        // DimensionUtils.user.
        EventBus.getDefault().post(LoginSuccessEvent())
        assertEquals(listOf(false, true, true), shown())
        assertEquals("星火用户", fragment.binding.tvGoToLoginRetry.text.toString())
        assertEquals("ID:42", fragment.binding.tvUserId.text.toString())

        // Its view made again (detached and attached), the tab still follows the events.
        host.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Detach and attach rebuild the fragment's view, and binding then refers to the new views.
        host.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        DimensionUtils.user = AppConfigUser("42", "星火用户", "", "+86-1", 0, null)
        // The user is not null here, yet the logout event alone switches the tab back to 登录/注册.
        EventBus.getDefault().post(LogoutSuccessEvent())
        assertEquals(listOf(true, false, true), shown())
    }

    @Test
    fun meMenuOpensItsScreens() {
        val (host, fragment) = meTab()
        val b = fragment.binding
        fun open(view: View): Intent {
            view.performClick()
            // nextStartedActivity pops the recorded intent; if the click started nothing, the
            // caller's !! or property access fails.
            return shadowOf(host).nextStartedActivity
        }
        // Logged out, this row opens login; once a user is set, the same row opens the account
        // screen.
        assertEquals(LoginActivity::class.java.name, open(b.layoutMyLands).component!!.className)
        DimensionUtils.user = AppConfigUser("1", "n", "tok", "+86-1", 0, null)
        assertEquals(AccountActivity::class.java.name, open(b.layoutMyLands).component!!.className)
        assertEquals(AboutUsActivity::class.java.name, open(b.layoutMyHistoryOrder).component!!.className)
        // The book row needs the bundled book's id, which is recorded in the background at app
        // start.
        ChatTestSupport.awaitBundledBook()
        val book = open(b.layoutMyWallet)
        assertEquals(ReaderActivity::class.java.name, book.component!!.className)
        // The default -2 fails the check if the extra is missing.
        assertEquals(App.bundledBookId, book.getLongExtra("bookId", -2))
        assertEquals(SupportActivity::class.java.name, open(b.layoutSetting).component!!.className)
        val terms = open(b.tvUserInfo)
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertTrue(terms.getStringExtra("key_url")!!.endsWith("terms.html"))
        // The two agreement texts open WebViewActivity with terms.html and privacy.html
        // respectively.
        assertTrue(open(b.tvGoToLogin).getStringExtra("key_url")!!.endsWith("privacy.html"))
        b.layoutMyBankCard.performClick()
        // This row starts nothing and only shows a "coming soon" toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast())
    }
}
