/*
 * Helpers for building strings and for running a composable body; for example, o(3, "a", "b")
 * gives "a3b".
 */
package androidx.compose.foundation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

/** Small helpers an optimiser made, under the name their callers use. */
object e0_2 {

    /** [prefix], then [value], then [suffix]. */
    @JvmStatic
    fun o(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    /**
     * Runs the composable body [content] with [composer] and [changed]; true when a trace is in
     * progress, so the caller ends the trace event it started.
     */
    @JvmStatic
    fun B(composer: Composer, changed: Int, content: Function2<Composer, Int, Any?>): Boolean {
        // The body runs first, and the trace check comes after it, so the result reflects the
        // state at the end of the body.
        content.invoke(composer, changed)
        return isTraceInProgress()
    }

    /** [first], then [second], then [third]. */
    @JvmStatic
    fun s(first: String, second: String, third: String): String = first + second + third
}
