// Stands in for SVGAPlayer's SVGAVideoEntity and SVGADrawable (not served here): a loaded animation
// and the drawable that shows it, which draws nothing; only what the app calls.
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView

class SVGAVideoEntity {
    var antiAlias: Boolean = true
}

class SVGADrawable(val videoItem: SVGAVideoEntity) : Drawable() {
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.MATRIX

    /**
     * Draws nothing, whereas SVGAPlayer's drawable renders the animation's current frame.
     */
    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
