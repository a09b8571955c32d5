/*
 * Adds one public flag, cursorVisible, which starts false; nothing in this class changes it.
 */
package com.factory.framework.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A password box that draws its own cursor; app.ui3.TaskRunnable's kind 0 blinks it. */
open class MNPasswordEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    @JvmField
    var cursorVisible = false
}
