/*
 * Draws a rounded rectangle or a circle with a blurred shadow behind its FrameLayout children,
 * with every size, color and offset fixed from XML at construction. The init block reads the
 * attributes, pads the frame by shadowRadius and turns on software rendering; dispatchDraw paints
 * the shape with a fresh shadowed Paint, then lets FrameLayout draw the children.
 */
package com.fenbefen.mx.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import dimens.DimensionUtils
import com.fenbefen.mx.R

class ShadowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shapeType: Int
    private val cornerRadius: Int
    private val shadowColor: Int
    private val fillColor: Int
    private val rectTop: Int
    private val rectLeft: Int
    private val rectRightInset: Int
    private val rectBottomInset: Int
    private val shadowDx: Int
    private val shadowDy: Int
    private val shadowRadius: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView)
        // Each read uses a styleable index with a fallback; the rect insets and blur default to
        // 40dp and the offsets to 0.
        shapeType = typedArray.getInteger(9, 0)
        cornerRadius = typedArray.getDimensionPixelSize(8, 0)
        shadowColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.solidshadow))
        fillColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.translucentfill))
        rectTop = typedArray.getDimensionPixelSize(10, DimensionUtils.dpToPx(context, 40f))
        rectRightInset = typedArray.getDimensionPixelSize(7, DimensionUtils.dpToPx(context, 40f))
        rectLeft = typedArray.getDimensionPixelSize(3, DimensionUtils.dpToPx(context, 40f))
        rectBottomInset = typedArray.getDimensionPixelSize(0, DimensionUtils.dpToPx(context, 40f))
        shadowDx = typedArray.getDimensionPixelSize(4, DimensionUtils.dpToPx(context, 0f))
        shadowDy = typedArray.getDimensionPixelSize(5, DimensionUtils.dpToPx(context, 0f))
        shadowRadius = typedArray.getDimensionPixelSize(6, DimensionUtils.dpToPx(context, 40f))
        typedArray.recycle()
        // Replaces any XML padding so children stay inside the blur margin.
        setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius)
        // Shadow layers on shapes are drawn by hardware acceleration only from API 28, so software
        // rendering keeps the shadow on older devices.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val paint = Paint()
        paint.color = fillColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

       val left = rectLeft.toFloat()

       val top = rectTop.toFloat()

       // Right and bottom are measured in from the current size: a 300px-wide view with
       // rectRightInset 40 ends the rectangle at 260.
       val right = (width - rectRightInset).toFloat()

       val bottom = (height - rectBottomInset).toFloat()

        paint.setShadowLayer(shadowRadius.toFloat(), shadowDx.toFloat(), shadowDy.toFloat(), shadowColor)


        if (shapeType == 0) {
            val shapeRect = RectF(left, top, right, bottom)
            canvas.drawRoundRect(shapeRect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        }else{
            // Uses measuredHeight only: height 200 and shadowRadius 40 give a circle centered at
            // (100, 100) with radius 60.
            canvas.drawCircle(measuredHeight/2f, measuredHeight/2f, measuredHeight.toFloat()/2 - shadowRadius, paint)
        }

        paint.reset()

        // 设置画笔属性
        paint.color = Color.parseColor("#FFFFFF")
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f

        canvas.save()
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }
}
