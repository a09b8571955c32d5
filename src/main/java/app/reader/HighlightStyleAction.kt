package app.reader

import androidx.lifecycle.viewModelScope
import app.model.ReadingEntry
import com.fenbefen.readium.reader.VisualReaderFragment
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 0 applies a highlight style and kind 1 combines flows. Each constructor leaves the other
 * kind's fields null, so the `!!` checks below depend on which constructor was used.
 */
class HighlightStyleAction private constructor(
    private val kind: Int,
    private val target: Long?,
    private val readerFragment: VisualReaderFragment?,
    private val payload: ReadingEntry?,
    private val colorId: Int,
    private val flows: Array<xa.i>?,
    private val transform: xa.k0_2?,
    private val collector: xa.j_2?
) : suspend (CoroutineScope) -> Unit {

    constructor(
        target: Long?,
        readerFragment: VisualReaderFragment,
        payload: ReadingEntry,
        colorId: Int
    ) : this(0, target, readerFragment, payload, colorId, null, null, null)

    constructor(
        flows: Array<xa.i>,
        transform: xa.k0_2,
        collector: xa.j_2
    ) : this(1, null, null, null, 0, flows, transform, collector)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val fragment = readerFragment!!
            val style = payload!!
            // The update is launched in the model's viewModelScope, not in the scope passed in, so
            // it outlives this call.
            if (target != null) {
                // 已有高亮：直接更新样式
                val model = fragment.model
                model.viewModelScope.launch(block = UpdateEntryJob(model, target, style, colorId))
            } else {
                // 新高亮：获取当前选中文本的位置
                val navigator = fragment.navigator
                if (navigator != null) {
                    val selection = navigator.c()
                    // With no selection, nothing is added, but the WebView selection is still
                    // cleared below.
                    if (selection != null) {
                        fragment.model.addHighlight(selection.a, style, colorId, "")
                    }
                    // 清除 WebView 中的文本选区
                    navigator.g()
                    navigator.p(hd.g0_2("window.getSelection().removeAllRanges();", hd.d0_2.c))
                }
            }
            // The popup is dismissed on every kind-0 path, including when there is no navigator.
            fragment.popupWindow?.dismiss()
        } else {
            // 合并多个 Flow：每个 Flow 都至少发出一次后，每轮收到新值就调用 transform
            val flows = flows!!
            val transform = transform!!
            val collector = collector!!
            val uninitialized = ya.c.c
            val size = flows.size
            // With no flows, transform is never called.
            if (size == 0) {
                return
            }
            val latestValues = arrayOfNulls<Any>(size)
            // Every slot starts as the sentinel, so remaining counts the flows that have not
            // emitted yet.
            oc.g_2.L(uninitialized, latestValues, 0, size)
            val resultChannel = oa.f_2.b(size, 6, null)
            val nonClosed = AtomicInteger(size)
            for (i in 0 until size) {
                scope.launch(block = ya.o(flows, i, nonClosed, resultChannel, null))
            }
            var remaining = size
            // 每个下标最近一次收到值时的轮次，同一轮内同一 Flow 只取一个值
            val lastReceivedEpoch = ByteArray(size)
            // The round counter is a Byte and wraps after 256 increments. Only equality with the
            // current round is checked.
            var currentEpoch: Byte = 1
            var element = wa.q.a(resultChannel.c().a) as e7.h0_2?
            while (element != null) {
                var next: e7.h0_2? = element
                while (next != null) {
                    val index = next.a
                    val previous = latestValues[index]
                    latestValues[index] = next.b
                    if (previous === uninitialized) {
                        remaining--
                    }
                    // A second value from the same flow ends the round. That newer value has
                    // already replaced the earlier one.
                    if (lastReceivedEpoch[index] == currentEpoch) {
                        break
                    }
                    lastReceivedEpoch[index] = currentEpoch
                    next = wa.q.a(resultChannel.j()) as e7.h0_2?
                }
                // Transform runs only after every flow has emitted at least once. It then runs
                // once per round.
                if (remaining == 0) {
                    transform.invoke(collector, latestValues)
                }
                currentEpoch = (currentEpoch + 1).toByte()
                element = wa.q.a(resultChannel.c().a) as e7.h0_2?
            }
        }
    }
}
