/*
 * Supplies ViewDragHelper with SwipeLayout's rules for capture, clamping and release. It reads
 * which menu is open from the layout and calls back into the layout to move, show or close that
 * menu. The helper calls these in order: capture, then clamps and position changes during the
 * drag, then release, then state changes until idle. At idle, a fully closed menu is hidden and
 * forgotten.
 */
package swipe

import android.view.View
import android.view.ViewConfiguration
import androidx.customview.widget.ViewDragHelper
import com.fenbefen.mx.chat.widget.SwipeLayout

/**
 * SwipeLayout's drag rules: only the content is dragged, between the open left menu and the open
 * right menu; on release it settles open after a fling that way or past half the menu's width,
 * else closed; the drag state goes to the layout, which reports open and closed.
 */
class DragCallback(private val layout: SwipeLayout) : ViewDragHelper.Callback() {
    /**
     * A flag below this speed counts as no fling, and the release then decides by position.
     */
    private val minFlingVelocity = ViewConfiguration.get(layout.context).scaledMinimumFlingVelocity

    /**
     * No drag starts without an open menu, so the layout must choose openMenu before a drag can
     * begin.
     */
    override fun tryCaptureView(child: View, pointerId: Int): Boolean =
        child == layout.contentView && layout.swipeEnable && layout.openMenu != null

    /**
     * Zero when no menu is open, which ViewDragHelper treats as having no horizontal drag.
     */
    override fun getViewHorizontalDragRange(child: View): Int = layout.openMenu?.width ?: 0

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        val start = layout.paddingLeft
        val menu = layout.openMenu ?: return start
        return if (menu == layout.leftMenu) {
            // For example, with padding 0 and a left menu 200 wide, the content's left edge stays
            // within 0 to 200.
            left.coerceIn(start, start + menu.width)
        } else {
            // A right menu 200 wide keeps the left edge within -200 to 0 instead.
            left.coerceIn(start - menu.width, start)
        }
    }

    /**
     * Keeps top where it is, so drags move only horizontally.
     */
    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = child.top

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        val menu = layout.openMenu ?: return
        val width = menu.width
        // The fraction of the menu shown. For example, padding 0, width 200 and left 50 give 0.25.
        // A zero width reports 0 rather than dividing by zero.
        val offset = if (width == 0) 0f else Math.abs(left - layout.paddingLeft).toFloat() / width
        layout.dispatchSwipe(menu, offset)
        layout.requestLayout()
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        val menu = layout.openMenu ?: return
        // Positive velocity opens the left menu, negative the right one.
        val towardOpen = if (menu == layout.leftMenu) xvel else -xvel
        // Opens on a fling toward opening that is faster than the minimum. Failing that, it opens
        // when the release is not a fast fling toward closing and more than half of the menu is
        // shown. For example, a slow release at 0.6 opens the menu.
        val open = towardOpen > minFlingVelocity || (towardOpen >= -minFlingVelocity && layout.onScreen > 0.5f)
        if (open) layout.showMenu(true) else layout.closeMenu()
    }

    override fun onViewDragStateChanged(state: Int) {
        layout.notifyMenuState(state)
        // Hides the menu only when the drag is idle and fully closed, so a menu still settling
        // stays visible.
        if (state == ViewDragHelper.STATE_IDLE && layout.onScreen == 0f) {
            layout.openMenu?.visibility = View.INVISIBLE
            layout.openMenu = null
        }
    }
}
