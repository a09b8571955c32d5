package app.ui2

import android.widget.TextView
import com.fenbefen.mx.main.BookFragment
import constants.ResourceConstants
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind picks the target: 0 forwards to a FlowLifecycleObserver, 1 sets BookFragment text, others
 * send onward.
 */
class CollectorAdapter(val target: Any, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(kind) {
            0 -> {
                // A target that does not match kind throws ClassCastException.
                target as FlowLifecycleObserver
                target.collector(value)
            }
            1 -> {
                val s = value as String?
                val level = ResourceConstants.value
                target as BookFragment
                (target.binding.titleView as TextView).text = s
            }
            // The default (sending onward on a producer's channel) read members the optimiser
            // made inside kotlinx.coroutines, which no real library has, and no caller selects it.
            else -> throw IllegalStateException("no collector body for kind $kind")
        }
    }
}
