/*
 * View holder that wraps its item view in a QuestionBinding, passing 1 as the last argument where
 * QuestionViewHolder passes 0.
 */
package app.ui.list

import adapter.ItemViewHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.QuestionBinding

class HeaderViewHolder(itemView: View) : ItemViewHolder(itemView) {

    val binding: QuestionBinding
    init {
        // The root must be a LinearLayout. Construction fails, naming the resource, when the text
        // child is absent.
        binding = ViewBindings.findChildViewById<TextView>(itemView, 2131230935)
            ?.let {
                QuestionBinding(
                    itemView as LinearLayout,
                    it,
                    1
                )
            } ?: run { throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(2131230935)}")}
    }

}
