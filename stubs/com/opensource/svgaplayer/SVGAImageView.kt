// Stands in for com.opensource.svgaplayer.SVGAImageView of SVGAPlayer (com.github.yyued:SVGAPlayer-Android,
// not served here): an ImageView that plays no SVGA animation; only what the app calls.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Nothing here reads antiAlias or autoPlay, and no frame is drawn, unlike SVGAPlayer, which draws
 * and plays loaded animations.
 */
open class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    /** Whether a new animation draws anti-aliased. */
    var antiAlias: Boolean = true

    /** Whether an animation starts as soon as it is loaded. */
    var autoPlay: Boolean = true

    /** Shows [videoItem] through a new [SVGADrawable]. */
    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    /** Starts the animation: there is nothing to play here. */
    fun startAnimation() {}

    /** Stops the animation; [clear] also takes away the frame on show. */
    fun stopAnimation(clear: Boolean) {
        if (clear) setImageDrawable(null)
    }
}
