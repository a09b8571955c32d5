package databinding

import android.widget.FrameLayout
import android.widget.TextView

/** A question row (layout item_chat_message); [kind] only tells bindings apart. */
class ItemBinding(val root: FrameLayout, val textView: TextView, val kind: Int)
