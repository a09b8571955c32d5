/*
 * Holder that needs its item view to be a JinjuTipView, which it wraps as both root and content of
 * a JinjuTipBinding.
 */
package chat.ui

import adapter.ItemViewHolder
import android.view.View
import com.fenbefen.mx.chat.widget.JinjuTipView
import widgetbinding.JinjuTipBinding

class JinjuTipViewHolder(itemView: View) : ItemViewHolder(itemView) {
    val binding: JinjuTipBinding

    init {
        val view = itemView as JinjuTipView
        binding = JinjuTipBinding(view, view, 9)
    }
}
