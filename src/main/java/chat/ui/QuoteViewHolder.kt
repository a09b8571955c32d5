/*
 * Builds a JinjuBinding for a LinearLayout row from two required TextViews, looked up in order. If
 * either is missing, construction throws a NullPointerException that names the missing id.
 */
package chat.ui

import adapter.ItemViewHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.JinjuBinding

class QuoteViewHolder(itemView: View) : ItemViewHolder(itemView) {
    val binding: JinjuBinding

    init {
        // Fails with the id of the first required child view that is missing.
        var id = 2131230935
        var bound: JinjuBinding? = null
        val textView = ViewBindings.findChildViewById<TextView>(itemView, 2131230935)
        if (textView != null) {
            id = 2131231036
            val description = ViewBindings.findChildViewById<TextView>(itemView, 2131231036)
            if (description != null) {
                // The root is cast to LinearLayout only after both lookups succeed, and any other
                // root type throws ClassCastException here.
                bound = JinjuBinding(itemView as LinearLayout, textView, description, 0)
            }
        }
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(id)
        )
    }
}
