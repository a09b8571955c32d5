/*
 * Image view clipped to the outline from CircleOutlineProvider, which is set once at construction.
 * Each size change recomputes bounds as the largest square centred inside the padding and prepares
 * a white anti-aliased stroke paint.
 */
package com.factory.framework.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui3.CircleOutlineProvider

class CircleImageViewV2 : AppCompatImageView {

    private val strokeColor = Color.WHITE
    private val bounds = RectF()
    private val strokePaint = Paint()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        outlineProvider = CircleOutlineProvider()
        // clipToOutline makes all drawing, including the image, clip to the provider's outline.
        clipToOutline = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a 200x120 view with 10 px padding on every side leaves 180x100, so the diameter
        // is 100, left is 40+10=50, top is 0+10=10 and bounds become 50,10,150,110.
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom
        val diameter = width.coerceAtMost(height)
        val left = (width - diameter) / 2F + paddingLeft
        val top = (height - diameter) / 2F + paddingTop
        val newRect = RectF(
            left,
            top,
            left + diameter,
            diameter + top
        )
        bounds.set(newRect)
        val heightOfDrawable = bounds.height()
        val widthOfDrawable = bounds.width()
        with(strokePaint) {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = strokeColor
            // A stroke width of 0 is Android's hairline, one pixel wide regardless of canvas
            // scale.
            strokeWidth = 0f
        }
    }

}
