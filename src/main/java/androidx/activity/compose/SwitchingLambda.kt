package androidx.activity.compose

import android.os.Bundle
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.a
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl
import kotlin.jvm.internal.Ref

/**
 * One class serves several lambda bodies. variant picks the body, and the five captured values
 * must have the types that body casts them to. A mismatch fails with ClassCastException only when
 * invoke runs.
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
        // Only 0, 1 and 2 are matched. Any other variant, negative ones included, takes the
        // navigation branch.
        return when (variant) {
            // The input is the effect scope, and the other four values are captured when the
            // effect is set up.
            0 -> b(first as ActivityResultLauncherHolder<Any?>, second as ActivityResultRegistry, third as String, fourth as ActivityResultContract<Any?, Any?>, fifth as State<Any?>, input as DisposableEffectScope)
            1 -> a(first as CursorAnimationState, second as OffsetMapping, third as TextFieldValue, fourth as LegacyTextFieldState, fifth as Brush, input as ContentDrawScope)
            2 -> AndroidLegacyPlatformTextInputServiceAdapter.a(first as TextFieldValue, second as AndroidLegacyPlatformTextInputServiceAdapter, third as ImeOptions, fourth as Function1<*, *>, fifth as Function1<*, *>, input as LegacyTextInputMethodRequest)
            else -> NavControllerImpl.i(first as Ref.BooleanRef, second as List<*>, third as Ref.IntRef, fourth as NavControllerImpl, fifth as Bundle, input as NavBackStackEntry)
        }
    }
}
