package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** An answer row (layout item_chat_answer): the text and its regenerate, like, dislike and retry buttons. */
class ReactionBinding(
    val root: LinearLayout,
    val divider: View,
    val change: ImageView,
    val dislikeButton: ImageView,
    val likeButton: ImageView,
    val textView: TextView,
    val optLayout: LinearLayout,
    val retryButton: ImageView,
)
