/*
 * Runs a deferred action picked by id on a target cast to the type that id expects: a fragment's
 * lazy load, or scrolling a list back to position 0.
 */
package androidx.compose.material.ripple

import androidx.browser.trusted.c
import androidx.recyclerview.widget.LinearLayoutManager
import com.factory.framework.base.BaseFragment
import com.factory.framework.ui.LoadMoreRecyclerView
import com.fenbefen.mx.chat.SessionListActivity

/**
 * Runs one of several deferred actions on [target], selected by [id].
 */
class TaskRunnable(val target: Any, val id: Int) : Runnable {
    override fun run() {
        // Ids other than 20, 24 and 25 do nothing, and a target of the wrong type throws at its
        // cast.
        when (id) {
            20 -> {
                val fragment = target as BaseFragment
                if (fragment.canLoadLazily()) {
                    fragment.lazyLoad()
                    fragment.lazyLoaded = true
                }
            }


            24 -> {
                val lm = (target as LoadMoreRecyclerView).getLayoutManager() as LinearLayoutManager
                val firstChild = lm.findViewByPosition(0)
                // With no laid-out view at position 0, only the scroll runs; otherwise a follow-up
                // built from the target and that view is posted after it.
                if (firstChild == null) {
                    target.scrollToPosition(0)
                } else {
                    target.scrollToPosition(0)
                    target.post(
                        c(
                            target, firstChild, 16
                        )
                    )
                }
            }


            25 -> (target as SessionListActivity).recyclerView.scrollToPosition(0)


        }
    }
}
