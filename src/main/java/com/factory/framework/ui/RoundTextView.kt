/*
 * Installs a ViewOutlineProvider once and enables clipping to it, so everything the view draws is
 * cut to that outline.
 */
package com.factory.framework.ui

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose background is clipped to a pill shape (half its height as corner radius). */
class RoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is half the current height: a view 40 px tall gets 20 px corners,
                // which gives fully rounded ends.
                outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
            }
        }
        clipToOutline = true
    }
}
