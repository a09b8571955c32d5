package androidx.activity.compose

import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

/**
 * One class served several lambda bodies, picked by variant; none is left (see invoke).
 */
class SwitchingLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val variant: Int
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        // Each branch (0, 1, 2 and the navigation default) called a member the optimiser made
        // inside activity-compose, Compose's text field or Navigation, which no real library has,
        // and no caller selects one.
        throw IllegalStateException("no lambda body for variant $variant")
    }
}
