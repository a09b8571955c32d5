/*
 * View holder that wraps its item view in a QuestionBinding with 0 as the last argument, the same
 * lookup that HeaderViewHolder does with 1.
 */
package app.ui.list

import adapter.ItemViewHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.QuestionBinding

class QuestionViewHolder(itemView: View): ItemViewHolder(itemView){

    val binding: QuestionBinding

    init {
        // Requires a LinearLayout root; a missing text child throws with that child's resource
        // name.
        binding = ViewBindings.findChildViewById<TextView>(itemView, 2131230935)
            ?.let { 
                QuestionBinding(
                    itemView as LinearLayout,
                    it,
                    0
                )
            } ?: run { throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(2131230935)}") }
    }
}
