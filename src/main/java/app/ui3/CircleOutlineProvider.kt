/*
 * Builds an oval outline from the view's size minus its padding, centring the circle along the
 * longer side.
 */
package app.ui3

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips a view to the largest circle centred in its padded content box (CircleImageViewV2). */
class CircleOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val width = view.width - view.paddingLeft - view.paddingRight
        val height = view.height - view.paddingTop - view.paddingBottom
        val diameter = width.coerceAtMost(height)
        val left = (width - diameter) / 2 + view.paddingLeft
        // For example, a 100 by 60 view with no padding gives diameter 60, left 20 and top 0, so
        // the oval runs from 20,0 to 80,60.
        val top = (height - diameter) / 2 + view.paddingTop
        outline.setOval(left, top, left + diameter, top + diameter)
    }
}
