/*
 * View holder that finds the content and source text views and wraps them in a JinjuBinding,
 * failing at once when either is absent.
 */
package app.ui.list

import adapter.ItemViewHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.JinjuBinding

class JinjuViewHolder(itemView: View) : ItemViewHolder(itemView) {

    val binding: JinjuBinding
    init {
        // Id of the view looked up last; reported when that view is missing
        val id_content = 2131230935
        var viewSource = id_content

        val content = ViewBindings.findChildViewById<TextView>(itemView, id_content)
        // The source view is looked up only after content is found, so viewSource names the first
        // missing view. If content exists but the source does not, the message reports the source
        // id.
        val contentSource = if (content == null) {
            null
        } else {
            val id_contentSource = 2131231036
            viewSource = id_contentSource

            ViewBindings.findChildViewById<TextView>(itemView, id_contentSource)
        }
        if (content == null || contentSource == null) {
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(viewSource))
        }
        binding = JinjuBinding(
            itemView as LinearLayout,
            content,
            contentSource,
            1
        )
    }
}
