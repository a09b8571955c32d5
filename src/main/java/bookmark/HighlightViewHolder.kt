package bookmark

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A highlight row of the highlights list; its menu button opens the row menu. */
class HighlightViewHolder(val binding: Binding) : RecyclerView.ViewHolder(binding.root) {
    class Binding(
        val root: View,
        val chapter: TextView,
        val text: TextView,
        val annotation: TextView,
        val deleteIcon: View,
    )
}
