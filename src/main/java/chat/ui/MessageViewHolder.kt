/*
 * Wraps a list row view and builds its binding, which requires a TextView child with a fixed id.
 * If that child is missing, it throws with the id's resource name.
 */
package chat.ui

import adapter.ItemViewHolder
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.ItemBinding

class MessageViewHolder(itemView: View) : ItemViewHolder(itemView) {
    val binding: ItemBinding

    init {
        val view = ViewBindings.findChildViewById<TextView>(itemView, 0x7f0801c1)
        if (view == null) {
            val resourceName = itemView.resources.getResourceName(0x7f0801c1)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The row's root must be a FrameLayout, or this cast throws.
        binding = ItemBinding(itemView as FrameLayout, view, 1)
    }
}
