/*
 * Holds one bookmark row's binding, with its ConstraintLayout root as the item view, plus the
 * owning adapter so binding and click code can reach the publication and callbacks.
 */
package bookmark

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.RenderPipeline

class BookmarkViewHolder(val adapter: BookmarkAdapter, val binding: RenderPipeline) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
