/*
 * Converts density-independent pixels to whole pixels using the display density of the context.
 */
package dimens

import android.content.Context

object DimensionUtils {
    /** [dp] density-independent pixels in pixels, rounded. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
