/*
 * Lets the parent measure first, then may replace only the height.
 */
package com.factory.framework.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view kept at a fixed width-to-height ratio (1:1 unless [aspectRatio] is set). */
open class FixAspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var aspectRatio = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Applies only to an exact width and a positive ratio: width 300 with ratio 1.5 gives
        // height 200, and toInt drops any fraction. Otherwise the default measurement stays.
        if (aspectRatio > 0f && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(measuredWidth, (measuredWidth / aspectRatio).toInt())
        }
    }
}
