package androidx.compose.material3.carousel

import androidx.compose.foundation.contextmenu.i
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.contextmenu.provider.b_2
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import functions.Function0
import functions.Function3
import functions.Function4
import lang.UnitValue

class CarouselLambda(
    val arg0: Any,
    val arg1: Any,
    val id: Int,
    val arg2: Any
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Id 0 returns the value of CarouselItemScopeImpl.a. Every other id composes the menu button
     * and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when(id) {
            0 -> {
                return CarouselItemScopeImpl.a(
                    arg0 as CarouselItemScopeImpl,
                    arg1 as Shape,
                    arg2 as Density,
                    p1 as Path?,
                    p2 as Size?,
                    p3 as LayoutDirection?,
                )
            }
            else -> {
                // Content of the dropdown menu button: the button content followed by the menu.
                val buttonContent = arg0 as Function3<Any?, Any?, Any?, Any?>
                val expanded = arg1 as MutableState<Boolean>
                val menuContent = arg2 as Function4<*, *, *, *, *>
                val scope = p1 as RowScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // The scope bits are unset when the caller did not know whether scope changed, so
                // the composer is asked: 4 marks it changed and 2 marks it unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // For example, changed = 18 (scope unchanged, bit value 16 set, bit value 1 clear)
                // lets the body be skipped. Adding 1 makes the first argument true and forces the
                // body to run.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            558281369, changed, -1,
                            "com.fenbefen.readium.utils.compose.DropdownMenuButton.<anonymous> (DropdownMenuButton.kt:31)"
                        )
                    }
                    buttonContent.invoke(scope, composer, changed and 0xe)
                    val isExpanded = expanded.value
                    // This is remembered once in the slot table, so the dismiss callback stays the
                    // same instance across recompositions.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss == Composer.Companion.getEmpty()) {
                        onDismiss = b_2(expanded, 5)
                        composer.updateRememberedValue(onDismiss)
                    }
                    AndroidMenu_androidKt.DropdownMenu_IlH_yew(
                        isExpanded, onDismiss as Function0<*>, null, 0L, null, null,
                        null, 0L, 0.0f, 0.0f, null,
                        ComposableLambdaKt.rememberComposableLambda(
                            -955857900, true, i(menuContent, expanded, 6), composer,
                            54
                        ), composer, 48, 48, 2044
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping still moves the composer past this group, so later slots stay
                    // aligned.
                    composer.skipToGroupEnd()
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
