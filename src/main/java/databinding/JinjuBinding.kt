package databinding

import android.widget.LinearLayout
import android.widget.TextView

/** A quote card: its text and its source; [kind] only tells bindings apart. */
class JinjuBinding(val root: LinearLayout, val content: TextView, val contentSource: TextView, val kind: Int)
