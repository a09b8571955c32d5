package androidx.compose.foundation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode

import kotlin.jvm.internal.Ref

// Stood for several lambda bodies, picked by the selector in `a`; none is left (see invoke).
class x(captured: Any?, selector: Int) : (Any?) -> Any? {
    @JvmField
    val a: Int = selector
    /**
     * This is the single captured value.
     */
    @JvmField
    val b: Any? = captured

    override fun invoke(arg: Any?): Any? {
        // Each branch (selectors 0 to 5 and the ScrollState default) called a member the
        // optimiser made inside Compose, which no real library has, and no caller selects one.
        throw IllegalStateException("no lambda body for selector $a")
    }
}
