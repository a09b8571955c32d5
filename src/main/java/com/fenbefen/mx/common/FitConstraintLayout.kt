/*
 * Hands ConstraintLayout's own inset handling a version of the window insets in which only the top
 * system-window inset remains and left, right and bottom are zero; null insets pass through
 * unchanged.
 */
package com.fenbefen.mx.common

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat

class FitConstraintLayout constructor(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        return super.onApplyWindowInsets(insets?.run {
            WindowInsetsCompat.toWindowInsetsCompat(this).run {
                replaceSystemWindowInsets(0, systemWindowInsetTop, 0, 0)
            }
        }?.let(WindowInsetsCompat::toWindowInsets) ?: insets)
    }

}
