/*
 * Wraps its children in a filled, rounded card that casts a blurred shadow, with the card and its
 * margins driven by XML attributes and setters. The constructor reads the attributes into the
 * fields and builds shadowPaint. onMeasure sizes the view as the first child plus padding plus a
 * shadowRadius and extraPadding margin on each side. onLayout places every visible child inside
 * those margins and stores the card bounds in contentRect. dispatchDraw then fills that rounded
 * rect with shadowPaint before the children draw over it.
 */
package com.fenbefen.mx.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.fenbefen.mx.R
import kotlin.math.min

/*
 * ShadowLayout（ViewGroup版）
 * 通过 XML 属性控制：
 *  - shadowRadius / shadowColor / cornerRadius / shadowDx / shadowDy / backgroundColor / extraPadding
 *
 * 渲染方式：
 *  在 dispatchDraw 中先用 Canvas.drawPath(...) 绘制圆角形状，并用 Paint 的 setShadowLayer(...) 绘制阴影与背景，再绘制子View
 *
 * 注意：
 *  - 构造时使用软件绘制层（LAYER_TYPE_SOFTWARE）绘制阴影。
 */
class ShadowLayout : ViewGroup {

    // 阴影画笔（包含背景色 + 阴影层）
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 可选：复用 Path（避免频繁 new）
    private val shadowPath = Path()

    // 阴影 & 形状参数
    private var shadowRadius = 10f           // 模糊半径（像素）
    private var shadowColor = Color.parseColor("#88000000") // 阴影颜色
    private var cornerRadius = 12f           // 外框圆角
    private var shadowDx = 0f                // 水平偏移
    private var shadowDy = 0f                // 垂直偏移
    private var backgroundColor = Color.WHITE// 形状填充色
    /**
     * Never changes and is read only in onMeasure, so the measured size always includes the 2 ×
     * shadowRadius margin.
     */
    private val shadowEnabled = true
    /**
     * Gap in pixels between the child box and the card edge; it is read with
     * getDimensionPixelSize, so it is an Int, unlike the Float shadow values.
     */
    private var extraPadding = 0

    // 绘制用矩形（作为 shape 的外框）
    private val contentRect = RectF()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        // 读取自定义属性（要求 res/values/attrs.xml 中存在 <declare-styleable name="ShadowLayout"> 且含本页用到的属性）
        context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout).run {
            // Each read takes a styleable index and passes the field's current value as the
            // fallback, so an attribute left out of the XML keeps the default declared above.
            shadowRadius = getDimension(40, shadowRadius)
            shadowColor = getColor(37, shadowColor)
            cornerRadius = getDimension(36, cornerRadius)
            shadowDx = getDimension(38, shadowDx)
            shadowDy = getDimension(39, shadowDy)
            backgroundColor = getColor(34, backgroundColor)
            extraPadding = getDimensionPixelSize(35, 0)
            // Must come after every read above, since the TypedArray goes back to the system here.
            recycle()
        }

        // 使用软件绘制层绘制阴影
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // 初始化阴影画笔
        updateShadowPaint()
    }


    /** 更新阴影画笔：背景色 + 阴影层（半径/颜色/偏移） */
    private fun updateShadowPaint() {
        // Rebuilds the paint in place from the fields; dispatchDraw reads only shadowPaint for
        // color and shadow, so any setter that changes backgroundColor, shadowColor or
        // shadowRadius has to call this.
        shadowPaint.apply {
            color = backgroundColor
            style = Paint.Style.FILL
            shader = null // 如需渐变，可在此处设置 shader
            // The shadow is drawn under the filled shape, so the fill hides it except around the
            // edges and on the side the offsets push it toward.
            setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor
            )
        }
    }

    /** 在绘制子View之前绘制阴影形状（会跟随 contentRect 与 cornerRadius） */
    override fun dispatchDraw(canvas: Canvas) {
        // The path is rebuilt on every draw from contentRect, which only onLayout fills; before
        // the first layout the rect is all zeros and the path has no area.
        shadowPath.reset()
        shadowPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW)
        // 直接在 canvas 上画，随后子View绘制在其上方
        canvas.drawPath(shadowPath, shadowPaint)
        super.dispatchDraw(canvas)
    }

    /**
     * 布局：将子view充满并预留阴影边距
     * contentRect 为子View区域向外扩展 extraPadding，阴影由 Paint 在形状后方绘制出来
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 留出阴影空间：四周各预留 shadowRadius + extraPadding
        val expand = shadowRadius.toInt() + extraPadding

        // 应用用户 padding + 阴影边（子view居中，不遮挡阴影）
        var left = paddingLeft + expand
        // expand truncates shadowRadius to an Int (10.6 becomes 10) while contentRect keeps the
        // float, so the child-to-card gap on each side can be up to one pixel less than
        // extraPadding.
        var top = paddingTop + expand
        var right = measuredWidth - paddingRight - expand
        var bottom = measuredHeight - paddingBottom - expand
        // Every non-GONE child receives the same box, so several children overlap one another.
        for (i in 0 until childCount) {
            getChildAt(i).run {
                if(this.visibility != View.GONE){
                    layout(left, top, right, bottom)
                }
            }
        }
        // 更新绘制矩形（仅预留阴影边距，不含 extraPadding）
        val clipL = paddingLeft + shadowRadius
        val clipT = paddingTop + shadowRadius
        val clipR = measuredWidth - paddingRight - shadowRadius
        val clipB = measuredHeight - paddingBottom - shadowRadius
        // Example: measured width 128, no padding, shadowRadius 10, extraPadding 4 gives a child
        // box from 14 to 114 and a card from 10 to 118, so the card extends 4px past the child and
        // the outer 10px hold the blur.
        contentRect.set(clipL, clipT, clipR, clipB)
    }

    /** 测量：容器尺寸 = 测量到的子view尺寸 + padding + 两侧shadowRadius与extraPadding（AT_MOST 时取 MIN 保障边界） */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidthMode = MeasureSpec.getMode(widthMeasureSpec)// 父容器传来的宽度模式（精确/最大/未指定）
        val specWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val specHeightMode = MeasureSpec.getMode(heightMeasureSpec)// 父容器传来的高度模式（精确/最大/未指定）
        val specHeightSize = MeasureSpec.getSize(heightMeasureSpec)

        var childWidthSize = 0
        var childHeightSize = 0

        val childCount = childCount
        // dw and de are totals for both sides: shadowRadius 10 and extraPadding 4 give 20 and 8.
        val dw = if(shadowEnabled) (shadowRadius * 2).toInt() else 0
        val de: Int = extraPadding * 2
        // Only the first child drives the content size; with no children or a GONE first child,
        // the content size is just padding plus the margins.
        val childView: View? = if(childCount == 0) null else getChildAt(0)
        if (childView != null && childView.visibility != View.GONE) {
            val layoutParams = childView.layoutParams
            // getChildMeasureSpec subtracts padding and both margins, so a MATCH_PARENT child
            // under an exact 128px parent gets 100px when padding is 0, shadowRadius 10 and
            // extraPadding 4.
            childView.measure(
                ViewGroup.getChildMeasureSpec(
                    widthMeasureSpec,
                    paddingLeft + paddingRight + dw + de,
                    layoutParams.width
                ),
                ViewGroup.getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingTop + paddingBottom + dw + de,
                    layoutParams.height
                )
            )
            childWidthSize = childView.measuredWidth
            childHeightSize = childView.measuredHeight
        }
        // Adds the same margins back, so that 100px child yields a 128px content width.
        val contentWidthSize =
            childWidthSize + paddingLeft + paddingRight + dw + de
        val contentHeightSize =
            childHeightSize + paddingTop + paddingBottom + dw + de

        // 最终测量结果
        val finalW =
            when (specWidthMode) {
                MeasureSpec.EXACTLY -> specWidthSize
                // A 128px content under a 120px AT_MOST limit measures 120; EXACTLY above ignores
                // the content size entirely.
                MeasureSpec.AT_MOST -> min(contentWidthSize, specWidthSize)
                else -> contentWidthSize
            }
        val finalH =
            when (specHeightMode){
                MeasureSpec.EXACTLY -> specHeightSize
                MeasureSpec.AT_MOST -> min(contentHeightSize, specHeightSize)
                else -> contentHeightSize
            }
        setMeasuredDimension(finalW, finalH)
    }


    /** 更新形状填充色 */
    override fun setBackgroundColor(@ColorInt color: Int) {
        // Overrides View.setBackgroundColor without calling super, so only the card fill changes
        // and the view's background drawable is left alone.
        backgroundColor = color
        updateShadowPaint()
        invalidate()
    }

    /** 更新外框圆角 */
    fun setCornerRadius(radius: Float) {
        // No paint rebuild is needed because dispatchDraw reads cornerRadius directly when it
        // builds the path.
        cornerRadius = radius
        invalidate()
    }

    /** 更新阴影颜色 */
    fun setShadowColor(@ColorInt color: Int) {
        shadowColor = color
        updateShadowPaint()
        invalidate()
    }

    /** 更新阴影模糊半径 */
    fun setShadowRadius(radius: Float) {
        // The new radius changes the blur in shadowPaint at once and the margins in onMeasure and
        // onLayout the next time they run.
        shadowRadius = radius
        updateShadowPaint()
        invalidate()
    }
}
