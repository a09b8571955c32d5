package databinding

import android.widget.HorizontalScrollView
import android.widget.LinearLayout

/** JinjuTipView's row of suggested prompts (layout jinju_tip); [kind] only tells bindings apart. */
class JinjuTipBinding(val root: HorizontalScrollView, val tipContainer: LinearLayout, val kind: Int)
