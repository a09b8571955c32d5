package androidx.compose.foundation

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

import kotlin.jvm.internal.Ref

// Stood for several lambda bodies, picked by the selector in `a`; none is left (see invoke).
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
        // The selector is fixed at 3, which had no named branch: the MultiParagraph body.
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
        // Each branch (selectors 0 to 2 and the MultiParagraph default) called a member the
        // optimiser made inside Compose, which no real library has, and no caller selects one.
        throw IllegalStateException("no lambda body for selector $a")
    }
}
