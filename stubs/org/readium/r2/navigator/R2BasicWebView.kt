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

open class R2BasicWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface Listener {
        /** Whether the tap at [point] was handled. */
        fun onTap(point: PointF): Boolean = false
    }

    var listener: Listener? = null

    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = listener?.onTap(PointF(e.x, e.y)) == true
    })

    override fun onTouchEvent(event: MotionEvent): Boolean = taps.onTouchEvent(event) || super.onTouchEvent(event)
}

class R2WebView(context: Context, attrs: AttributeSet? = null) : R2BasicWebView(context, attrs)
