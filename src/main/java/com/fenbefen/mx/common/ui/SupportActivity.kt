/*
 * Builds a screen from a fixed layout resource: after inflating, it checks each expected child in
 * order, keeps the root, the RoundTextView and the ImageView in a LayoutBinding, applies a light
 * status bar and makes the image finish the activity when tapped.
 */
package com.fenbefen.mx.common.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.reader.dispatch.StatusBarUtils
import com.factory.framework.base.BaseToolbarActivity
import com.factory.framework.ui.RoundTextView
import com.fenbefen.mx.common.BarPlaceHolderView
import listeners.LayoutBinding

class SupportActivity : BaseToolbarActivity() {
    companion object {
        private const val DEFAULT_INDEX: Int = 0
    }

    private lateinit var binding: LayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427371, null, false)
        // 依次校验布局中的必需控件，缺失时抛出带资源名的异常
        var id = 2131230854
        if (ViewBindings.findChildViewById<FrameLayout>(view, 2131230854) != null) {
            id = 2131231018
            val textView = ViewBindings.findChildViewById<RoundTextView>(view, 2131231018)
            if (textView != null) {
                id = 2131231098
                val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131231098)
                if (imageView != null) {
                    id = 2131231168
                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131231168) != null) {
                        id = 2131231391
                        if (ViewBindings.findChildViewById<BarPlaceHolderView>(view, 2131231391) != null) {
                            // The cast assumes the inflated root is a ConstraintLayout; any other
                            // root type throws ClassCastException here.
                            val layout = view as ConstraintLayout
                            // The FrameLayout, LinearLayout and BarPlaceHolderView lookups only
                            // check presence; their views are not kept.
                            binding = LayoutBinding(layout, textView, 22, imageView)
                            setContentView(layout)
                            StatusBarUtils.applyLightStatusBar(this)
                            (binding.textView as RoundTextView).setOnClickListener {

                            }
                            (binding.imageView as ImageView).setOnClickListener {
                                this.finish()
                            }
                            return
                        }
                    }
                }
            }
        }
        // Reached only if one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
