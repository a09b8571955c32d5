/*
 * Frame layout that draws a rounded-rectangle outline beneath its children. The corner radius,
 * stroke width and colour are read from XML attributes once, at construction, into a single stroke
 * paint.
 */
package com.factory.framework.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import app.lifecycle.StyleableIds

class RoundLineFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var cornerRadius: Float = 0f
    private var strokeWidth: Float = 2f
    private var strokeColor = Color.BLACK
    private val paint: Paint

    init {
        // ViewGroups skip onDraw by default; without this call the outline is never drawn.
        setWillNotDraw(false)
        // Without attributes the field defaults hold: radius 0, width 2 px and black. With
        // attributes, a missing entry falls back to 8 dp, 2 px or white.
        if (attrs != null) {
            // These are indices into StyleableIds.roundLineFrameLayout: 2 is the radius, 1 the
            // stroke width and 0 the colour.
            val array = context.obtainStyledAttributes(attrs, StyleableIds.roundLineFrameLayout)
            cornerRadius = array.getDimension(
                2,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics
                )
            )
            strokeWidth = array.getDimension(1, 2f)
            strokeColor = array.getColor(0, Color.WHITE)
            array.recycle()
        }
        paint = Paint().apply {
            // The label is needed because inside apply a bare strokeWidth would name the Paint's
            // own property.
            strokeWidth = this@RoundLineFrameLayout.strokeWidth
            style = Paint.Style.STROKE
            color = strokeColor
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Edges are inset by half the stroke so a stroke centred on the path stays inside the
        // padding. For example, width 100, no padding and stroke 2 give left 1 and right
        // 100-1-0-1=98.
        val left = paddingLeft + strokeWidth / 2
        val top = paddingTop + strokeWidth / 2
        val right = width - left - paddingRight - strokeWidth / 2
        val bottom = height - top - paddingBottom - strokeWidth / 2
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)
        // The outline is drawn before super.onDraw, and children draw later in dispatchDraw, so
        // they appear on top of it.
        super.onDraw(canvas)
    }
}
