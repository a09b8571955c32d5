package androidx.compose.material3.carousel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class CarouselLambda(
    val arg0: Any,
    val arg1: Any,
    val id: Int,
    val arg2: Any
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every id composes the menu button and returns Unit. (Id 0 called a member the optimiser made
     * inside material3's carousel, which no real library has; no caller selects it.)
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when(id) {
            else -> {
                // Content of the dropdown menu button: the button content followed by the menu.
                val buttonContent = arg0 as Function3<Any?, Any?, Any?, Any?>
                val expanded = arg1 as MutableState<Boolean>
                val menuContent = arg2 as Function4<Any?, Any?, Any?, Any?, Any?>
                val scope = p1 as RowScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // The scope bits are unset when the caller did not know whether scope changed, so
                // the composer is asked: 4 marks it changed and 2 marks it unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // For example, changed = 18 (scope unchanged, bit value 16 set, bit value 1 clear)
                // lets the body be skipped. Adding 1 makes the first test true and forces the
                // body to run.
                if ((changed and 0x13) != 18 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            558281369, changed, -1,
                            "com.fenbefen.readium.utils.compose.DropdownMenuButton.<anonymous> (DropdownMenuButton.kt:31)"
                        )
                    }
                    buttonContent.invoke(scope, composer, changed and 0xe)
                    val isExpanded = expanded.value
                    // This is remembered once in the slot table, so the dismiss callback stays the
                    // same instance across recompositions.
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss == Composer.Empty) {
                        onDismiss = { expanded.value = false }
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The menu's items get the menu's column scope and the dismiss callback.
                    val menu: @Composable () -> Unit = {
                        DropdownMenu(isExpanded, onDismiss as () -> Unit) {
                            menuContent.invoke(this, onDismiss, currentComposer, 0)
                        }
                    }
                    (menu as (Composer, Int) -> Unit).invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping still moves the composer past this group, so later slots stay
                    // aligned.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
