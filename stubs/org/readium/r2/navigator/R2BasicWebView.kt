// Replaces Readium's org.readium.r2.navigator.R2BasicWebView and R2WebView (readium
// kotlin-toolkit, not served here): the WebView that shows one resource, telling its listener of
// taps.
package org.readium.r2.navigator

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

open class R2BasicWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * Only taps are reported here; Readium's listener also hears of page loads, page changes and
     * drags.
     */
    interface Listener {
        /** Whether the tap at [point] was handled. */
        fun onTap(point: PointF): Boolean = false
    }

    var listener: Listener? = null

    /** Whether the resource scrolls rather than showing pages. */
    var scrollMode: Boolean = false

    /** Whether taps at the edges don't turn pages while in scroll mode. */
    var disablePageTurnsWhileScrolling: Boolean = false

    /** The scroll mode as a flow (Readium's module-internal member, by its JVM name). */
    @get:JvmName("getScrollModeFlow\$readium_navigator")
    val scrollModeFlow: xa.e1_2? = xa.y1_2(kotlinx.coroutines.flow.MutableStateFlow(false))

    /** Runs [script] in the page, then gives [callback] its result. */
    fun runJavaScript(script: String, callback: ((Any?) -> Any?)? = null) {
        evaluateJavascript(script) { callback?.invoke(it) }
    }

    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = listener?.onTap(PointF(e.x, e.y)) == true
    })

    override fun onTouchEvent(event: MotionEvent): Boolean = taps.onTouchEvent(event) || super.onTouchEvent(event)

    /** Scrolls to the element with [htmlId]; whether the page's readium script found it. */
    suspend fun scrollToId(htmlId: String): Boolean = runScript("readium.scrollToId(\"$htmlId\");").toBoolean()

    /** Scrolls to [locator]; whether the page's readium script found it. */
    suspend fun scrollToLocator(locator: Locator): Boolean =
        runScript("readium.scrollToLocator(${locator.toJSON()});").toBoolean()

    /** The first locator visible in the page (Readium's module-internal call, by its JVM name). */
    @JvmName("findFirstVisibleLocator\$readium_navigator")
    suspend fun findFirstVisibleLocator(): Locator? =
        runCatching { Locator.fromJSON(JSONObject(runScript("readium.findFirstVisibleLocator();"))) }.getOrNull()

    private suspend fun runScript(script: String): String =
        suspendCoroutine { continuation -> evaluateJavascript(script) { continuation.resume(it) } }
}

class R2WebView(context: Context, attrs: AttributeSet? = null) : R2BasicWebView(context, attrs)
