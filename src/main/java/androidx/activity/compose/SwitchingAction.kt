package androidx.activity.compose

/**
 * variant 0 and 1 picked the back handlers, any other value the report-drawn branch; none is left
 * (see invoke).
 */
class SwitchingAction(@JvmField val target: Any?, @JvmField val block: Function<*>?, @JvmField val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Each branch (the two back handlers and report-drawn) called a member the optimiser made
        // inside activity-compose, which no real library has, and no caller selects one.
        throw IllegalStateException("no action body for variant $variant")
    }
}
