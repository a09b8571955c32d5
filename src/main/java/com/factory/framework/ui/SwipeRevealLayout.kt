/*
 * Tracks where the main view rests when closed, and moves it between that place and an offset
 * equal to the secondary view's size. The order of the children after inflation fixes their roles.
 * Each layout pass refreshes closedRect, which open, close and the companion helpers all measure
 * from. A move either jumps by offsets or lets ViewDragHelper settle the view across frames
 * through computeScroll.
 */
package com.factory.framework.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import app.ui3.SwipeDragCallback
import kotlin.math.abs

/**
 * A layout whose main view (the second child) slides away from [dragEdge] (1 left, 2 right, 4 top,
 * 8 bottom) to show the secondary view (the first child); SwipeDragCallback drags it.
 */
open class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    @JvmField var dragEdge = 1
    /** 1: the secondary view moves with the main view. */
    @JvmField var mode = 0
    @JvmField var dragLocked = false
    @JvmField var scrolling = false
    @JvmField var lastLeft = 0
    @JvmField var lastTop = 0
    @JvmField var minFlingVelocity = 300
    @JvmField var minDragDistance = 1
    @JvmField val closedRect = Rect()
    lateinit var mainView: View
    lateinit var secondaryView: View
    /**
     * Created with sensitivity 1 and a SwipeDragCallback that receives this layout; the same
     * helper also runs the animated slides.
     */
    @JvmField val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, SwipeDragCallback(this))

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Expects at least two children; with fewer, getChildAt returns null and the assignment to
        // a non-null property throws.
        secondaryView = getChildAt(0)
        mainView = getChildAt(1)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Recorded after super has placed the children, so closedRect follows changes of size.
        closedRect.set(mainView.left, mainView.top, mainView.right, mainView.bottom)
    }

    fun open(animation: Boolean) {
        // Edge 1 moves the main view right by the secondary view's width and edge 2 moves it left;
        // edges 4 and 8 move it down and up by the secondary view's height. With a secondary width
        // of 200 at edge 1 and a closed left of 0, the main view goes to left 200 and its top
        // stays unchanged.
        val left = closedRect.left + when (dragEdge) { 1 -> secondaryView.width; 2 -> -secondaryView.width; else -> 0 }
        val top = closedRect.top + when (dragEdge) { 4 -> secondaryView.height; 8 -> -secondaryView.height; else -> 0 }
        slideTo(left, top, animation)
    }

    fun close(animation: Boolean) = slideTo(closedRect.left, closedRect.top, animation)

    private fun slideTo(left: Int, top: Int, animation: Boolean) {
        if (animation) {
            dragHelper.smoothSlideViewTo(mainView, left, top)
        } else {
            // Without animation, the view jumps by the difference from where it is now.
            mainView.offsetLeftAndRight(left - mainView.left)
            mainView.offsetTopAndBottom(top - mainView.top)
        }
        // Requests a frame so that computeScroll runs.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    override fun computeScroll() {
        // continueSettling advances the slide by one step, and frames are requested until it
        // reports that the slide has finished.
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * convertVelocity divides by density, so 600 px/s at density 2 is 300 dp/s. The midpoints sit
     * half the secondary view's size away from the closed edge. The drag distance is the main
     * view's absolute offset from closedRect along the drag axis.
     */
    companion object {
        /** A velocity in pixels per second as density-independent pixels per second. */
        @JvmStatic
        fun convertVelocity(layout: SwipeRevealLayout, velocity: Int): Int =
            (velocity / layout.resources.displayMetrics.density).toInt()

        /** Where the main view's left (right for edge 2) edge splits open from closed. */
        @JvmStatic
        fun getHorizontalMidpoint(layout: SwipeRevealLayout): Int =
            if (layout.dragEdge == 1) layout.closedRect.left + layout.secondaryView.width / 2
            else layout.closedRect.right - layout.secondaryView.width / 2

        /** Where the main view's top (bottom for edge 8) edge splits open from closed. */
        @JvmStatic
        fun getVerticalMidpoint(layout: SwipeRevealLayout): Int =
            if (layout.dragEdge == 4) layout.closedRect.top + layout.secondaryView.height / 2
            else layout.closedRect.bottom - layout.secondaryView.height / 2

        /** How far the main view is from its closed place along the drag direction. */
        @JvmStatic
        fun getDragDistance(layout: SwipeRevealLayout): Int =
            if (layout.dragEdge == 1 || layout.dragEdge == 2) abs(layout.mainView.left - layout.closedRect.left)
            else abs(layout.mainView.top - layout.closedRect.top)
    }
}
