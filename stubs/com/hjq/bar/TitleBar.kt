// Stands in for com.hjq.bar.TitleBar of the TitleBar library (com.github.getActivity:TitleBar, not
// served here): a bar with a back button on the left and a centred title; only what the app calls.
package com.hjq.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val leftView = TextView(context).apply { text = "‹ 返回"; setPadding(32, 0, 32, 0); gravity = Gravity.CENTER_VERTICAL }
    private val titleView = TextView(context).apply { textSize = 17f; gravity = Gravity.CENTER }
    private var listener: OnTitleBarListener? = null

    init {
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        // No right view is added, so onRightClick is never called here, unlike TitleBar, whose
        // right view calls it when tapped.
        leftView.setOnClickListener { listener?.onLeftClick(this) }
        titleView.setOnClickListener { listener?.onTitleClick(this) }
    }

    fun setTitle(title: CharSequence?): TitleBar = apply { titleView.text = title }

    fun setOnTitleBarListener(listener: OnTitleBarListener?): TitleBar = apply { this.listener = listener }
}
