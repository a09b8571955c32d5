/*
 * Holds the widget screen's views in lateinit fields that are assigned from outside before use.
 * Reading one before it is set throws. content and source are aliases for the first two texts.
 */
package com.fenbefen.mx.main

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** WidgetFragment's views. */
class WidgetBinding : ViewBinding {
    lateinit var rootLayout: LinearLayout
    lateinit var firstText: TextView
    lateinit var secondText: TextView
    lateinit var firstItem: View
    lateinit var secondItem: View
    lateinit var thirdItem: View
    lateinit var fourthItem: View

    /** The daily quote's text. */
    val content: TextView get() = firstText

    /** The daily quote's source. */
    val source: TextView get() = secondText

    /**
     * The root is rootLayout, so it must be assigned before the binding is attached.
     */
    override fun getRoot(): View = rootLayout
}
