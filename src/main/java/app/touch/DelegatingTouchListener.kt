package app.touch

import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.google.android.material.search.SearchView
import com.google.android.material.textfield.d
import kotlin.jvm.internal.Ref

// Shared touch listener; kind selects the behaviour applied to target.
class DelegatingTouchListener(val target: Any?, val kind: Int) : View.OnTouchListener {
    /**
     * Every branch returns false, so the event is never consumed here.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val searchView = target as SearchView
                if (searchView.h()) {
                    searchView.f()
                }
                return false
            }
            
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val ref = target as Ref.ObjectRef<PointF>
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Only the down position is kept; later actions leave it unchanged.
                    ref.element = PointF(event.x, event.y)
                }
                return false
            }
            
            else -> {
                val delegate = target as d
                // Action 1 is ACTION_UP.
                if (event.action == 1) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    // A gap over 300 ms, or a clock reading older than the last stamp, clears m
                    // before t() runs.
                    if (uptimeMillis - delegate.o < 0 || uptimeMillis - delegate.o > 300) {
                        delegate.m = false
                    }
                    delegate.t()
                    // m is set again and o restamped after t().
                    delegate.m = true
                    delegate.o = SystemClock.uptimeMillis()
                }
                return false
            }
        }
    }
}
