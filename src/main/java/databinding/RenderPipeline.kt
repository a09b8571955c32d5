package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** A bookmark row: chapter title, progress, time and its menu button; [kind] only tells bindings apart. */
class RenderPipeline(
    val root: ConstraintLayout,
    val chapterTitle: View,
    val progressText: View,
    val timestampText: View,
    val deleteButton: View,
    val kind: Int
)
