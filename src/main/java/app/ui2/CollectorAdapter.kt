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
                (target.binding.textView as TextView).text = s
            }
            else -> {
                // A null value is sent as ya.c.b, never as null.
                val element = value ?: ya.c.b
                ((target as wa.x) as wa.w).d.send(element)
            }
        }
    }
}
