/*
 * Runs an action on a RecyclerView, picked by kind, when posted; kinds other than 2 do nothing.
 */
package tasks

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Work posted to a list. Kind 2: after a full-span item went in at the top of a staggered grid,
 * the spans are assigned afresh so the columns below it line up again.
 */
class RecyclerViewTask(private val recyclerView: RecyclerView, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The safe cast yields null for other layout managers, so nothing happens then.
            2 -> (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
        }
    }
}
