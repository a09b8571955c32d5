/*
 * Copies the current selection's highlight text to the clipboard, and subscribes the navigator to
 * the model's highlight and focus decoration flows for the lifetime of the fragment view.
 */
package app.reader

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextHolder
import app.toast.ToastHelper
import com.fenbefen.readium.reader.VisualReaderFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun VisualReaderFragment.copyLocator() {
    // Without a navigator there is nothing to copy, so it returns quietly.
    val epubNavigator = navigator ?: return
    val selection = epubNavigator.currentSelection()
    // With no selection the clipboard stays untouched and no toast appears.
    if (selection != null) {
        val cmd = selection.locator.text.highlight
        (AppContextHolder.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(
            ClipData.newPlainText("", cmd)
        )
        ToastHelper.show("已复制")
    }
}

fun VisualReaderFragment.syncDecorations() {
    // Each call launches new collectors, so calling twice applies every update twice; both stop
    // when the view is destroyed.
    val highlightScope = viewLifecycleOwner.lifecycleScope
    navigator?.let { epubNavigator ->
        model.highlightDecorations
            .onEach { epubNavigator.applyDecorations(it, "highlights") }
            .launchIn(highlightScope)
    }
    val focusScope = viewLifecycleOwner.lifecycleScope
    navigator?.let { epubNavigator ->
        // The search results go to the "search" group, as DecorationSyncAction sends them (this
        // sent them to a "focus" group nothing else used).
        model.focusDecorations
            .onEach { epubNavigator.applyDecorations(it, "search") }
            .launchIn(focusScope)
    }
}
