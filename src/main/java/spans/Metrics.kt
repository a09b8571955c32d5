/*
 * Marks every match of a text with click and colour spans.
 */
package spans

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.callback.ActionHandler
import app.span.CallbackSpan

object Metrics {
    /**
     * Makes every occurrence of [marker] in [builder] clickable, running [action], and colours it.
     */
    @JvmStatic
    fun applyClickableSpan(builder: SpannableStringBuilder, marker: String, color: Int, action: ActionHandler) {
        // indexOf returns -1 when the marker is absent, so the loop never runs and builder is left
        // unchanged.
        var start = builder.indexOf(marker)
        while (start >= 0) {
            // For example, a three-character marker found at 5 gives end 8. The spans cover 5 to
            // 8, and the next search starts at 8, so overlapping matches are skipped.
            val end = start + marker.length
            // Exclusive at both ends, so text inserted at either edge gets neither span.
            builder.setSpan(CallbackSpan(action), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = builder.indexOf(marker, end)
        }
    }
}
