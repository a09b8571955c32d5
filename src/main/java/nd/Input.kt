package nd

import android.graphics.PointF

/** What was tapped; only used as a type. */
interface b_2

/** A tap on [b] at [point]: [d] the element tapped. */
class c(@JvmField val b: b_2, @JvmField val point: PointF, @JvmField val d: Any?)

/** A tap at [a]. */
class i(@JvmField val a: PointF)
