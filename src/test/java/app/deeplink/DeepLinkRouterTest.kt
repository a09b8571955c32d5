/*
 * Routes one link of each kind through DeepLinkRouter.route from a bare Robolectric activity, then
 * reads back from the shadow what was started. Each step asserts the target class and extras, or
 * asserts that nothing started at all.
 */
package app.deeplink

import android.app.Activity
import com.fenbefen.mx.App
import com.fenbefen.mx.chat.ChatTestSupport
import com.fenbefen.mx.common.ui.WebViewActivity
import com.fenbefen.readium.reader.ReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The xinghuo:// links App registers: book, web, and a host this version does not know. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {

    @Test
    fun bookWebAndUnknownLinks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The app's start records the bundled book's id in the background: let it finish first.
        ChatTestSupport.awaitBundledBook()
        // Set only after that wait, so 7 is the value in place when the reader is started.
        App.bundledBookId = 7L

        // The link's id is 1, yet the reader's extra is bundledBookId, and the percent-encoded
        // locator arrives decoded as href.
        DeepLinkRouter.route(activity, "xinghuo://book?id=1&locator=OEBPS%2Ftext%2Fch2.xhtml%23stream")
        val reader = shadowOf(activity).nextStartedActivity
        assertEquals(ReaderActivity::class.java.name, reader.component!!.className)
        assertEquals(7L, reader.getLongExtra("bookId", -1))
        assertEquals("OEBPS/text/ch2.xhtml#stream", reader.getStringExtra("href"))

        // Only the bundled book (id 1) opens.
        DeepLinkRouter.route(activity, "xinghuo://book?id=2")
        // nextStartedActivity takes each started intent off the queue, so null here means this
        // route started nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Query values are decoded once, so the url keeps its own query, b=1, intact.
        DeepLinkRouter.route(activity, "xinghuo://web?url=https%3A%2F%2Fexample.org%2Fa%3Fb%3D1&title=%E5%B8%AE%E5%8A%A9")
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.org/a?b=1", web.getStringExtra("key_url"))
        assertEquals("帮助", web.getStringExtra("key_title"))

        // Other schemes are not this app's links; an unknown host asks for an upgrade.
        DeepLinkRouter.route(activity, "https://web?url=x")
        assertNull(shadowOf(activity).nextStartedActivity)
        DeepLinkRouter.route(activity, "xinghuo://video?id=1")
        assertNull(shadowOf(activity).nextStartedActivity)
        // An unknown host starts nothing and instead shows a toast, checked as the latest toast
        // text.
        assertEquals("当前版本不支持，请升级", ShadowToast.getTextOfLatestToast())
    }
}
