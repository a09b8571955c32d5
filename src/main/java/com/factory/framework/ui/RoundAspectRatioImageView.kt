/*
 * Combines the parent's ratio measurement with a clip to an outline whose corner radius comes from
 * cornerRadius.
 */
package com.factory.framework.ui

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

/** A FixAspectRatioImageView clipped to rounded corners of [cornerRadius] px. */
class RoundAspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FixAspectRatioImageView(context, attrs) {

    /**
     * 12 dp in pixels: at density 2 the default radius is 24 px.
     */
    var cornerRadius = 12f * context.resources.displayMetrics.density

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // cornerRadius is read each time the outline is built, so a new value takes effect
                // once the outline is invalidated.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }
}
