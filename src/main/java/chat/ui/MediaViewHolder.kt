/*
 * Builds a ReactionBinding for a row whose root is a LinearLayout, by looking up nine child views
 * by id in a fixed order. Each lookup runs only if the one before it found its view. The variable
 * id is updated before each lookup, so it always names the child being sought. If any child is
 * missing, construction stops with a NullPointerException instead of leaving the binding null.
 */
package chat.ui

import adapter.ItemViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import databinding.ReactionBinding

class MediaViewHolder(itemView: View) : ItemViewHolder(itemView) {
    val binding: ReactionBinding

    init {
        // Fails with the id of the first required child view that is missing.
        var id = 2131230835
        var bound: ReactionBinding? = null
        // The first child is looked up as a plain View and handed to the binding with no cast.
        val view = ViewBindings.findChildViewById<View>(itemView, 2131230835)
        if (view != null) {
            id = 2131230836
            // This TextView and the ImageView after it are only checked for presence; neither is
            // passed to the binding.
            if (ViewBindings.findChildViewById<TextView>(itemView, 2131230836) != null) {
                id = 2131230837
                if (ViewBindings.findChildViewById<ImageView>(itemView, 2131230837) != null) {
                    id = 2131230913
                    val firstImage = ViewBindings.findChildViewById<ImageView>(itemView, 2131230913)
                    if (firstImage != null) {
                        id = 2131230947
                        val secondImage = ViewBindings.findChildViewById<ImageView>(itemView, 2131230947)
                        if (secondImage != null) {
                            id = 2131231117
                            val thirdImage = ViewBindings.findChildViewById<ImageView>(itemView, 2131231117)
                            if (thirdImage != null) {
                                id = 2131231169
                                val label = ViewBindings.findChildViewById<TextView>(itemView, 2131231169)
                                if (label != null) {
                                    id = 2131231253
                                    val container = ViewBindings.findChildViewById<LinearLayout>(itemView, 2131231253)
                                    if (container != null) {
                                        id = 2131231483
                                        val lastImage = ViewBindings.findChildViewById<ImageView>(itemView, 2131231483)
                                        if (lastImage != null) {
                                            // The root is cast to LinearLayout only at this point,
                                            // so a root of another type throws ClassCastException
                                            // even after all nine children were found.
                                            bound = ReactionBinding(
                                                itemView as LinearLayout, view, firstImage, secondImage, thirdImage,
                                                label, container, lastImage
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Here bound is null only when a lookup failed, and id still holds that child's id. For
        // example, if the label is missing, id is 2131231169 and the message carries that
        // resource's name.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(id)
        )
    }
}
