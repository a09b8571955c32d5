/*
 * Draws a centred row of page dots for a ViewPager. setupWithViewPager copies the page count and
 * current page, onMeasure sizes the view to the row plus padding, and onDraw places one drawable
 * per page. After setup only selected changes: each page selection updates it and invalidates, so
 * onDraw repaints the chosen dot.
 */
package com.factory.framework.ui.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots under a ViewPager, one per page: [normalDrawable] for the other pages and
 * [selectedDrawable] for the current one. Each dot is [radius] px across with [pageWidth] px
 * between dots.
 */
class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var pageWidth = 0
    var radius = 0
    var roundRadius = 0
    var normalDrawable: Drawable? = null
    var selectedDrawable: Drawable? = null
    var count = 0
        private set
    var selected = 0
        private set

    fun setupWithViewPager(viewPager: ViewPager) {
        // The count is read once, so the pager needs its adapter before this call; with no
        // adapter, count stays 0 and nothing is drawn.
        count = viewPager.adapter?.count ?: 0
        selected = viewPager.currentItem
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selected = position
                invalidate()
            }
        })
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // E.g. 3 dots, radius 10 and pageWidth 6 give 3*10 + 2*6 = 42 px before padding; zero dots
        // give 0 rather than -pageWidth.
        val width = if (count == 0) 0 else count * radius + (count - 1) * pageWidth
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(radius + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Centres the row inside the padding: with width 100, no padding and a 42 px row, start is
        // (100 - 42) / 2 = 29.
        val start = paddingLeft + (width - paddingLeft - paddingRight - (count * radius + (count - 1).coerceAtLeast(0) * pageWidth)) / 2
        for (i in 0 until count) {
            // A null drawable leaves an empty gap, because each dot's left edge depends only on i.
            val dot = (if (i == selected) selectedDrawable else normalDrawable) ?: continue
            val left = start + i * (radius + pageWidth)
            dot.setBounds(left, paddingTop, left + radius, paddingTop + radius)
            dot.draw(canvas)
        }
    }
}
