/*
 * Drops values that arrive too soon after the last forwarded one, timed by the monotonic
 * elapsed-realtime clock.
 */
package app.flow

import android.os.SystemClock
import kotlinx.coroutines.flow.FlowCollector

/** Passes a value on to [downstream] only when [timeoutMillis] have gone by since the last one passed. */
class ThrottledCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val owner: PreferenceRepository,
    @JvmField val timeoutMillis: Long,
) : FlowCollector<Any?> {
    private var lastMillis = 0L
    private var passed = false

    override suspend fun emit(value: Any?) {
        val now = SystemClock.elapsedRealtime()
        // passed lets the first value through whatever the clock says. Example: with a 500 timeout
        // and a pass at 1000, a value at 1300 is dropped and one at 1500 passes.
        if (passed && now - lastMillis < timeoutMillis) return
        passed = true
        lastMillis = now
        downstream.emit(value)
    }
}
