/*
 * SVGA animation view that ties itself to the lifecycle of its hosting context through an
 * SvgaLifecycleObserver. The observer is created once in the constructor, and only when the
 * context is a LifecycleOwner; attaching to a window registers it again, and detaching marks
 * playback stopped, stops the animation and unregisters it.
 */
package com.factory.framework.svga

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.opensource.svgaplayer.SVGAImageView
import svga.SvgaHost
import app.svga.SvgaLifecycleObserver

open class MMSVGAImageView : SVGAImageView, SvgaHost {

    var mResourceUrl: String? = null

    var mStopPlay = false

    var lifecycleObserver: SvgaLifecycleObserver? = null

    /**
     * Delegates with default style 0; only attribute-taking constructors exist, so code building
     * this view must pass an AttributeSet, which may be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        HashMap<String, Any>()
        context.let {
            if (it is LifecycleOwner) {
                val lifecycleOwner = it as LifecycleOwner
                val lifecycle = lifecycleOwner.lifecycle
                lifecycleObserver = SvgaLifecycleObserver(lifecycleOwner, this)
                lifecycle.addObserver(lifecycleObserver!!)
            }
        }
    }

    /** A view attached again follows its owner's lifecycle again; adding a present observer does nothing. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleObserver?.also { it.owner.lifecycle.addObserver(it) }
    }

    final override fun onDetachedFromWindow() {
        mStopPlay = true
        // Passing true also clears the displayed frame.
        stopAnimation(true)
        lifecycleObserver?.also {
            it.owner.lifecycle.removeObserver(it)
        }
        super.onDetachedFromWindow()
    }
}
