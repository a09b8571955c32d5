/*
 * Lays out a swipe menu in the gap beside the content.
 */
package swipe

import android.view.View

/**
 * Places a SwipeLayout's menus in the gap the content leaves: the left menu against the content's
 * left edge, the right menu against its right edge; a menu with no gap stays invisible.
 */
open class SwipeDesigner {
    var leftMenu: View? = null

    open fun layoutMenu(menu: View, left: Int, right: Int) {
        // left to right is the gap. A gap with no width hides the menu but still lays it out.
        menu.visibility = if (right > left) View.VISIBLE else View.INVISIBLE
        val width = menu.measuredWidth
        if (menu == leftMenu) {
            // Aligned to the gap's right edge. For example, a gap from 0 to 120 with a menu 200
            // wide places the menu at -80 to 120.
            menu.layout(right - width, menu.top, right, menu.bottom)
        } else {
            menu.layout(left, menu.top, left + width, menu.bottom)
        }
    }
}
