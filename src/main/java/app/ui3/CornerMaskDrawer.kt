/*
 * Masks a host view's drawing to a rounded rectangle with selectable corners. The host passes its
 * size through setSize and calls draw before its own content. draw saves a layer and paints a
 * white rounded rectangle over the bounds. It then squares off the corners the bitmask leaves out
 * and opens a SRC_IN layer, so content drawn afterwards keeps only the pixels over that white
 * shape.
 */
package app.ui3

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.lifecycle.StyleableIds

class CornerMaskDrawer(context: Context, private val view: View, attrs: AttributeSet?)  {
    /**
     * Radius in pixels, for example 6dp at density 2 gives 12px.
     */
    private var cornerRadius: Float
    /**
     * Bit flags: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right; the default 15 rounds all
     * four corners.
     */
    private var cornerMask: Int = CORNER_ALL
    /**
     * This stays empty until setSize is called.
     */
    private var bounds = RectF()
    private val clipPaint = Paint()
    private val layerPaint = Paint()

    init {
        // set defaults
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS,
            Resources.getSystem().displayMetrics
        )

        // read new values if defined
        if (attrs != null) {
            // Index 1 is read as the radius dimension and index 0 as the integer mask; each keeps
            // its default when the attribute is absent.
            val a = context.obtainStyledAttributes(attrs, StyleableIds.cornerLayout)
            cornerRadius = a.getDimension(1, cornerRadius)
            cornerMask = a.getInteger(0, cornerMask)
            a.recycle()
        }

        clipPaint.isAntiAlias = true
        // With SRC_IN, the layer drawn with this paint survives only where the layer beneath
        // already has alpha.
        clipPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        layerPaint.isAntiAlias = true
        // Only the alpha of this opaque white matters, because it forms the mask shape.
        layerPaint.color = Color.WHITE
    }

    /**
     * pass the call to draw from your container's draw
     *
     * @param canvas the canvas sent from your draw method call
     */
    fun draw(canvas: Canvas) {
        // This first layer is saved on every call, including when the mask is -99 or the radius is
        // zero.
        canvas.saveLayer(bounds, layerPaint, Canvas.ALL_SAVE_FLAG)
        // a mask of -99 turns the corner clipping off
        if (cornerMask != -99) {
            // With a zero radius, neither the shape nor the SRC_IN layer is drawn.
            if (cornerRadius == 0f) {
                return
            }
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, layerPaint)

            // The result holds the corners to square off. For example, mask 5 (top-left and
            // bottom-left) gives inv and 15 = 10, so top-right and bottom-right are filled square.
            val curMask = cornerMask.inv() and CORNER_ALL

            // square off the corners that are not in the mask
            if (curMask and CORNER_TOP_LEFT != 0) {
                // Each square is cornerRadius on a side and fills back the area the rounded
                // rectangle cut from that corner.
                canvas.drawRect(
                    0f, 0f, cornerRadius, cornerRadius,
                    layerPaint
                )
            }
            if (curMask and CORNER_TOP_RIGHT != 0) {
                canvas.drawRect(
                    bounds.right - cornerRadius, 0f, bounds.right, cornerRadius,
                    layerPaint
                )
            }
            if (curMask and CORNER_BOTTOM_LEFT != 0) {
                canvas.drawRect(
                    0f, bounds.bottom - cornerRadius, cornerRadius,
                    bounds.bottom, layerPaint
                )
            }
            if (curMask and CORNER_BOTTOM_RIGHT != 0) {
                canvas.drawRect(
                    bounds.right - cornerRadius, bounds.bottom - cornerRadius,
                    bounds.right, bounds.bottom, layerPaint
                )
            }
            // When this layer is restored, its content is combined with the white shape through
            // SRC_IN.
            canvas.saveLayer(bounds, clipPaint, Canvas.ALL_SAVE_FLAG)
        }
    }
    /**
     * draw uses the bounds from the most recent call.
     */
    fun setSize(width:Int,height:Int){
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    private companion object {
        const val CORNER_TOP_LEFT = 1
        const val CORNER_TOP_RIGHT = 2
        const val CORNER_BOTTOM_LEFT = 4
        const val CORNER_BOTTOM_RIGHT = 8
        /**
         * This equals 1 | 2 | 4 | 8.
         */
        const val CORNER_ALL = 15
        const val DEFAULT_RADIUS = 6f
    }
}
