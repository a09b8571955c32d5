/*
 * Holds the views passed at construction and exposes them through ViewBinding.
 */
package bindings

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/** The all-questions screen's views: back, the list and its pull-to-refresh layout. */
class RecommendQuestionBinding(
    val kind: Int,
    private val rootLayout: ConstraintLayout,
    val ivBack: ImageView,
    val rv: RecyclerView,
    val srl: SwipeRefreshLayout
) : ViewBinding {
    /**
     * Another name for srl that returns the same instance.
     */
    val refreshLayout: SwipeRefreshLayout get() = srl

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootLayout
}
