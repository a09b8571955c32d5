package gestures

import android.graphics.PointF

/** A drag gesture reported by the web view's script. */
class DragEvent(
    @JvmField val isDefaultPrevented: Boolean,
    @JvmField val startPoint: PointF,
    @JvmField val currentPoint: PointF,
    @JvmField val offset: PointF,
    @JvmField val interactiveElement: String?,
)
