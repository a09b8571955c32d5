package app.reader

import androidx.lifecycle.viewModelScope
import app.model.ReadingEntry
import com.fenbefen.readium.reader.VisualReaderFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 0 applies a highlight style (kind 1, a flow combiner merged in here, is gone: nothing built
 * it), so the `!!` checks below always hold.
 */
class HighlightStyleAction private constructor(
    private val kind: Int,
    private val target: Long?,
    private val readerFragment: VisualReaderFragment?,
    private val payload: ReadingEntry?,
    private val colorId: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(
        target: Long?,
        readerFragment: VisualReaderFragment,
        payload: ReadingEntry,
        colorId: Int
    ) : this(0, target, readerFragment, payload, colorId)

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
                    val selection = navigator.currentSelection()
                    // With no selection, nothing is added, but the WebView selection is still
                    // cleared below.
                    if (selection != null) {
                        fragment.model.addHighlight(selection.locator, style, colorId, "")
                    }
                    // 清除 WebView 中的文本选区
                    navigator.clearSelection()
                    navigator.evaluateJavascript("window.getSelection().removeAllRanges();")
                }
            }
            // The popup is dismissed on every kind-0 path, including when there is no navigator.
            fragment.highlightPopup?.dismiss()
        }
        // Kind 1 (combining flows, kotlinx.coroutines' combine merged in by the optimiser) had no caller.
    }
}
