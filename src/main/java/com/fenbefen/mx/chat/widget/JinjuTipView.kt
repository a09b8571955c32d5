/*
 * Inflates the jinju_tip layout, adds it as this view's child and wraps its root and its child
 * with ID linear in a JinjuTipBinding. If that child is missing it throws an exception naming the
 * resource; itemClick is stored for callers.
 */
package com.fenbefen.mx.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import callback.Callback
import com.fenbefen.mx.R
import databinding.JinjuTipBinding

class JinjuTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var itemClick: Callback? = null
    val binding: JinjuTipBinding

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, so view is the
        // inflated root itself, which is then cast to HorizontalScrollView.
        val view = LayoutInflater.from(context).inflate(R.layout.jinju_tip, this, false)
        addView(view)
        val linear = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linear)
        if (linear == null) {
            val missingId = view.resources.getResourceName(R.id.linear)
            throw NullPointerException("Missing required view with ID: " + missingId)
        } else {
            val binding = JinjuTipBinding(view as HorizontalScrollView, linear, 10)
            this.binding = binding
        }
    }
}
