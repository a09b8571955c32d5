/*
 * A tab fragment checks its inflated layout, keeps a few views in a binding, and opens the bundled
 * book when the content view or the icon is tapped. initView checks each required child in turn
 * and assigns binding. If any child is missing it throws instead. lazyLoad reads binding, so it
 * must run after initView has assigned it. Both click listeners go through openBook, which starts
 * ReaderActivity with the bundled book id.
 */
package com.fenbefen.mx.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.factory.framework.base.BaseTabOptionFragment
import com.fenbefen.mx.R
import com.fenbefen.mx.common.ShadowLayout
import kotlinx.coroutines.launch
import databinding.RecommendQuestionBinding

class BookFragment : BaseTabOptionFragment() {
    lateinit var binding: RecommendQuestionBinding
    override fun getLayoutId(): Int {
         return R.layout.book_fragment // 关联 XML 布局
    }

    override fun initView(view: View?) {
        val root = view!!
        // missingId is moved to each ID just before that view is looked up. When a lookup fails,
        // the throw at the end names exactly that view.
        var missingId = 2131230880
        // Only the icon, title and shadow-layout results are kept. The other four lookups only
        // confirm that those views exist.
        val iconView = ViewBindings.findChildViewById<ImageView>(root, 2131230880)
        if (iconView != null) {
            missingId = 2131230881
            if (ViewBindings.findChildViewById<ImageView>(root, 2131230881) != null) {
                missingId = 2131231108
                val titleView = ViewBindings.findChildViewById<TextView>(root, 2131231108)
                if (titleView != null) {
                    missingId = 2131231280
                    if (ViewBindings.findChildViewById<ImageView>(root, 2131231280) != null) {
                        missingId = 2131231281
                        if (ViewBindings.findChildViewById<ImageView>(root, 2131231281) != null) {
                            missingId = 2131231452
                            if (ViewBindings.findChildViewById<TextView>(root, 2131231452) != null) {
                                missingId = 2131231455
                                val shadowLayout = ViewBindings.findChildViewById<ShadowLayout>(root, 2131231455)
                                if (shadowLayout != null) {
                                    // Reached only when all seven lookups succeed. Otherwise
                                    // control falls through to the throw below, and binding stays
                                    // unassigned.
                                    binding = RecommendQuestionBinding(
                                        13, root as ConstraintLayout, iconView, titleView, shadowLayout
                                    )
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed ID into its full package:type/name form for the
        // message. It throws Resources.NotFoundException if the ID is unknown.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * binding is lateinit, so calling this before initView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    override fun lazyLoad() {
        viewLifecycleOwner.lifecycleScope.launch {
        }

        (binding.contentView as ShadowLayout).setOnClickListener {
            openBook()
        }

        (binding.iconView as ImageView).setOnClickListener {
            openBook()
        }

    }

    /** Opens the bundled book in the reader, as the Me menu's book row does. */
    private fun openBook() {
        // An explicit Intent that carries App.bundledBookId under the "bookId" extra key.
        val intent = android.content.Intent(activity, com.fenbefen.readium.reader.ReaderActivity::class.java)
        intent.putExtra("bookId", com.fenbefen.mx.App.bundledBookId)
        startActivity(intent)
    }
}
