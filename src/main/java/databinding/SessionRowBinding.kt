/*
 * Plain references to a session row's views. swipeLayout is a second name for root, so both return
 * the same SwipeLayout. Unlike the other bindings, this class does not implement ViewBinding.
 */
package databinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.factory.framework.ui.RoundTextView
import com.fenbefen.mx.chat.widget.SwipeLayout

/**
 * A conversation row (layout item_session): the swipe layout, its content and the delete menu.
 * SwipeViewHolder imports it under the answer row's name ReactionBinding.
 */
class SessionRowBinding(
    val root: SwipeLayout,
    val answer: TextView,
    val content: TextView,
    val title: TextView,
    val contentView: ConstraintLayout,
    val delete: TextView,
    val type: RoundTextView,
    val time: TextView,
) {
    val swipeLayout: SwipeLayout get() = root
}
