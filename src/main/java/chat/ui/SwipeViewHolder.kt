/*
 * Builds the session-row binding, imported under the name ReactionBinding, for a row whose root is
 * a SwipeLayout. It looks up eight children by id in a fixed order, and each lookup runs only if
 * the previous one succeeded. Seven of the found views go into the binding. The last one, a
 * LinearLayout, is only checked for presence. A missing child makes construction throw a
 * NullPointerException that names its id, so a constructed holder always has a binding.
 */
package chat.ui

import adapter.ItemViewHolder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.factory.framework.ui.RoundTextView
import com.fenbefen.mx.chat.widget.SwipeLayout
import databinding.SessionRowBinding as ReactionBinding

class SwipeViewHolder(itemView: View) : ItemViewHolder(itemView) {
    /**
     * This alias refers to SessionRowBinding, not the databinding.ReactionBinding type that
     * MediaViewHolder uses.
     */
    val binding: ReactionBinding

    init {
        // Fails with the id of the first required child view that is missing.
        var id = 2131230914
        var bound: ReactionBinding? = null
        val firstLabel = ViewBindings.findChildViewById<TextView>(itemView, 2131230914)
        if (firstLabel != null) {
            id = 2131230915
            val secondLabel = ViewBindings.findChildViewById<TextView>(itemView, 2131230915)
            if (secondLabel != null) {
                id = 2131230935
                val thirdLabel = ViewBindings.findChildViewById<TextView>(itemView, 2131230935)
                if (thirdLabel != null) {
                    id = 2131230942
                    val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(itemView, 2131230942)
                    if (contentLayout != null) {
                        id = 2131230965
                        val fourthLabel = ViewBindings.findChildViewById<TextView>(itemView, 2131230965)
                        if (fourthLabel != null) {
                            id = 2131231105
                            val roundLabel = ViewBindings.findChildViewById<RoundTextView>(itemView, 2131231105)
                            if (roundLabel != null) {
                                id = 2131231452
                                val fifthLabel = ViewBindings.findChildViewById<TextView>(itemView, 2131231452)
                                if (fifthLabel != null) {
                                    id = 2131231455
                                    if (ViewBindings.findChildViewById<LinearLayout>(itemView, 2131231455) != null) {
                                        // The root is cast to SwipeLayout only here, after all
                                        // eight children are found, and any other root type throws
                                        // ClassCastException.
                                        bound = ReactionBinding(
                                            itemView as SwipeLayout, firstLabel, secondLabel, thirdLabel,
                                            contentLayout, fourthLabel, roundLabel, fifthLabel
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When bound is null, id still holds the failed lookup. For example, a missing
        // RoundTextView leaves id at 2131231105.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(id)
        )
    }
}
