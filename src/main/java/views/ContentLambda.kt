/*
 * Wraps one content function behind a two-argument invoke whose behaviour depends on closureId.
 * Ids 0 and 1 read p1 as a Composer and p2 as an Int of flags. They then either skip the group or
 * pass content to e0_2.B, with trace events around that call. Other ids forward both arguments to
 * content unchanged.
 */
package views

import androidx.compose.foundation.e0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * 合并的 lambda：[closureId] 为 0、1 时在组合中调用 [content]，
 * 其余情况把 [content] 当作状态与事件的归约函数。
 */
internal class ContentLambda(
    private val closureId: Int,
    private val content: Function2<Any, Any, Any>,
) : Function2<Any, Any, Any> {

    /**
     * Ids 0 and 1 share one body and differ only in trace key and label. Any other id returns
     * content's result.
     */
    override fun invoke(p1: Any, p2: Any): Any =
        when (closureId) {
            0 -> {
                val c = p1 as Composer
                val i = p2 as Int
                // The body runs unless the two low bits of the flags equal 2 and the composer is
                // skipping. For example, flags 6 (binary 110, low bits 10) with skipping true go
                // to skipToGroupEnd.
                if ((i and 3) != 2 || !c.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1227838062, i, -1,
                            "com.fenbefen.readium.shared.views.Group.<anonymous> (Group.kt:23)"
                        )
                    }
                    // The end trace event is emitted only when e0_2.B returns true.
                    if (e0_2.B(c, 0, content)) {
                        traceEventEnd()
                    }
                } else {
                    c.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val c = p1 as Composer
                val i = p2 as Int
                if ((i and 3) != 2 || !c.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -613674814, i, -1,
                            "com.fenbefen.readium.utils.compose.EmphasisProvider.<anonymous>.<anonymous> (EmphasisProvider.kt:36)"
                        )
                    }
                    if (e0_2.B(c, 0, content)) {
                        traceEventEnd()
                    }
                } else {
                    c.skipToGroupEnd()
                }
                Unit
            }
            else -> content.invoke(p1, p2)
        }
}
