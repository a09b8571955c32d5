package binding

import android.widget.LinearLayout
import android.widget.TextView

/** One suggested prompt (layout item_jinju_tip). */
class TipItemBinding(val root: LinearLayout, val textView: TextView)
