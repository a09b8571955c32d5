/*
 * Checks the web view screen in two ways: as launched by CommonUtils.openWebView, and with system
 * bar insets applied to its content. The first test captures the launch intent from a plain
 * Activity instead of letting it start, builds WebViewActivity from that intent, and checks the
 * title, the loaded URL and the back action. The second builds the activity without an intent and
 * checks how insets become padding.
 */
package com.fenbefen.mx.common.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web view screen, opened the way the app opens it (CommonUtils.openWebView). */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun showsUrlUnderTitleAndBackCloses() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonUtils.openWebView(from, "https://example.org/terms", "用户协议")
        // Robolectric records the start instead of running it; the recorded intent carries the URL
        // and title.
        val intent = shadowOf(from).nextStartedActivity

        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("用户协议", (web.titleBar!!.getChildAt(0) as TextView).text.toString())
        // The shadow WebView reports the last URL passed to it.
        assertEquals("https://example.org/terms", shadowOf(web.webView).lastLoadedUrl)

        // The title bar's back (its second child) closes the screen.
        web.titleBar!!.getChildAt(1).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun contentKeepsRoomForTheBarsAtTopAndBottom() {
        // Built with no intent; only the window insets handling is tested.
        val web = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        val content = web.findViewById<View>(android.R.id.content)!!
        val bars = Insets.of(0, 40, 0, 30)
        // Top 40 and bottom 30 system-bar insets are sent straight to the content view, and come
        // back as its top and bottom padding.
        ViewCompat.dispatchApplyWindowInsets(content, WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), bars).build())
        assertEquals(40, content.paddingTop)
        assertEquals(30, content.paddingBottom)
    }
}
