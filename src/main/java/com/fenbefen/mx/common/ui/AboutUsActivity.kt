/*
 * Builds a screen from a fixed layout resource: it inflates the layout, checks that each expected
 * child view exists, keeps the root, the first TextView and the first ImageView in a
 * LayoutBinding, then sets the content, a light status bar, a close action on the image and the
 * formatted text.
 */
package com.fenbefen.mx.common.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.reader.dispatch.StatusBarUtils
import com.factory.framework.base.BaseToolbarActivity
import com.fenbefen.mx.R
import com.fenbefen.mx.common.BarPlaceHolderView
import listeners.LayoutBinding

class AboutUsActivity : BaseToolbarActivity() {
    companion object {
        private const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Assigned only on the success path of onCreate, so reading it earlier throws.
     */
    private lateinit var binding: LayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427356, null, false)
        // 依次校验布局中的必需控件，缺失时抛出带资源名的异常
        var id = 2131230852
        val textView = ViewBindings.findChildViewById<TextView>(view, 2131230852)
        if (textView != null) {
            id = 2131230853
            if (ViewBindings.findChildViewById<TextView>(view, 2131230853) != null) {
                id = 2131230854
                if (ViewBindings.findChildViewById<FrameLayout>(view, 2131230854) != null) {
                    id = 2131230940
                    if (ViewBindings.findChildViewById<LinearLayout>(view, 2131230940) != null) {
                        id = 2131231098
                        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131231098)
                        if (imageView != null) {
                            id = 2131231129
                            if (ViewBindings.findChildViewById<ImageView>(view, 2131231129) != null) {
                                id = 2131231391
                                if (ViewBindings.findChildViewById<BarPlaceHolderView>(view, 2131231391) != null) {
                                    val layout = view as ConstraintLayout
                                    // The other lookups only check presence; their views are not
                                    // kept.
                                    binding = LayoutBinding(layout, textView, 21, imageView)
                                    setContentView(layout)
                                    StatusBarUtils.applyLightStatusBar(this)
                                    (binding.imageView as ImageView).setOnClickListener {
                                        this.finish()
                                    }
                                    (binding.textView as TextView).text = getString(R.string.about_us_name, "1.0.0")
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored ID into a
        // readable name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
