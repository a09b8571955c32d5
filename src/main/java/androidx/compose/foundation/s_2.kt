package androidx.compose.foundation

import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.ParagraphInfo

import kotlin.jvm.internal.Ref

// Runs one of several lambda bodies, picked by the selector in `a`.
class s_2 : (Any?) -> Any? {
    @JvmField
    val a: Int
    @JvmField
    val b: Long
    @JvmField
    val c: Any?
    @JvmField
    val d: Any?
    @JvmField
    val g: Any?

    constructor(b: Long, c: FloatArray?, d: Ref.IntRef?, g: Ref.FloatRef?) {
        // The selector is fixed at 3, which has no named branch, so this constructor always runs
        // the MultiParagraph body. That body takes the Long first.
        a = 3
        this.b = b
        this.c = c
        this.d = d
        this.g = g
    }

    /**
     * The selector comes last. `first` and `second` go to c and d, and `third` goes to g.
     */
    constructor(first: Any?, second: Any?, longArg: Long, third: Any?, selector: Int) {
        a = selector
        c = first
        d = second
        b = longArg
        g = third
    }

    override fun invoke(arg: Any?): Any? {
        // Selectors 0 to 2 each have a branch. 3 and any other value run the MultiParagraph body.
        when (a) {
            0 -> return BorderModifierNode.c(
                c as Rect?,
                d as Ref.ObjectRef<*>?,
                b,
                g as ColorFilter?,
                arg as ContentDrawScope?
            )
            1 -> return PullRefreshIndicatorKt.c(
                c as PullRefreshState?,
                d as State<*>?,
                b,
                g as Path?,
                arg as DrawScope?
            )
            2 -> return PullToRefreshKt.f(
                c as FloatProducer?,
                d as State<*>?,
                b,
                g as Path?,
                arg as DrawScope?
            )
            else -> return MultiParagraph.b(
                b,
                c as FloatArray?,
                d as Ref.IntRef?,
                g as Ref.FloatRef?,
                arg as ParagraphInfo?
            )
        }
    }
}
