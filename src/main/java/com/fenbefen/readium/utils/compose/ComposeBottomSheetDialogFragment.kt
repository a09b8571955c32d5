/*
 * Base for bottom sheet dialogs whose body is Compose: subclasses implement Content, and
 * onCreateView hosts it in a ComposeView that becomes the fragment's view. The scrollable flag,
 * fixed at construction, decides whether that view is wrapped in a NestedScrollView filling the
 * sheet so that long content can scroll.
 */
package com.fenbefen.readium.utils.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class ComposeBottomSheetDialogFragment(
    val scrollable: Boolean = false
) : BottomSheetDialogFragment() {

    @Composable
    abstract fun Content()

    /**
     * Final, so every subclass gets the same view setup and customises only through Content.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()

        val composeView = ComposeView(context)
        composeView.setContent {
            Content()
        }

        return if (scrollable) {
            NestedScrollView(context).apply {
                addView(
                    composeView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        } else {
            composeView
        }
    }
}
