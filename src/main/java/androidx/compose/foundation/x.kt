package androidx.compose.foundation

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode

import kotlin.jvm.internal.Ref

// Runs one of several lambda bodies, picked by the selector in `a`.
class x(captured: Any?, selector: Int) : (Any?) -> Any? {
    @JvmField
    val a: Int = selector
    /**
     * This is the single captured value. Each branch casts it to its own type, so a non-null value
     * paired with the wrong selector throws ClassCastException.
     */
    @JvmField
    val b: Any? = captured

    override fun invoke(arg: Any?): Any? {
        // Selectors 0 to 5 each have a branch. Any other value runs the ScrollState body, with
        // `arg` cast to Float?.
        when (a) {
            0 -> return `ClickableNode$createPointerInputNodeIfNeeded$1`.a(b as ClickableNode?, arg as Offset?)
            1 -> return MarqueeModifierNode.b(b as ContentDrawScope?, arg as DrawScope?)
            2 -> return MarqueeModifierNode.a(b as Placeable?, arg as Placeable.PlacementScope?)
            3 -> return BasicTooltipKt.a(b as BasicTooltipState?, arg as DisposableEffectScope?)
            4 -> return BorderModifierNode.b(b as BorderModifierNode?, arg as CacheDrawScope?)
            5 -> return ClickableKt.a(b as Ref.BooleanRef?, arg as TraversableNode?)
            else -> return ScrollState.e(b as ScrollState?, arg as Float?)
        }
    }
}
