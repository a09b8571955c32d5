package androidx.activity.compose

import kotlin.jvm.internal.Ref

/**
 * variant 0 and 1 pick the back handlers. Any other value takes the report-drawn branch, and block
 * must match that branch's function type.
 */
class SwitchingAction(@JvmField val target: Any?, @JvmField val block: Function<*>?, @JvmField val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (variant) {
            0 -> f(target as ComposeBackHandler, block as () -> Unit)
            1 -> a(target as ComposePredictiveBackHandler, block as Function2<*, *, *>)
            else -> ReportDrawnComposition.b(target as Ref.BooleanRef, block as () -> Unit)
        }
    }
}
