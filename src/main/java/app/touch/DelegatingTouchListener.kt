package app.touch

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

// Shared touch listener; kind selects the behaviour applied to target.
class DelegatingTouchListener(val target: Any?, val kind: Int) : View.OnTouchListener {
    /**
     * Every branch returns false, so the event is never consumed here.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val ref = target as Ref.ObjectRef<PointF>
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Only the down position is kept; later actions leave it unchanged.
                    ref.element = PointF(event.x, event.y)
                }
                return false
            }
            
            // Kind 0 (the search view) and the default (the text field's dropdown end icon)
            // called members the optimiser made inside Material, which no real library has, and
            // no caller selects them.
            else -> throw IllegalStateException("no touch body for kind $kind")
        }
    }
}
