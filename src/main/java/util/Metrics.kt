/*
 * Thin wrappers over the View click and visibility setters for callers that pass plain functions.
 */
package util

import android.view.View

object Metrics {
    /** Sets [listener] as the view's click listener. */
    @JvmStatic
    fun setClickAction(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
    }

    /** Runs [action] with the view on each click. */
    @JvmStatic
    fun onClick(view: View, action: (Any?) -> Unit) {
        // Each call replaces any earlier listener, and the clicked view is passed on as action's
        // argument.
        view.setOnClickListener { action(it) }
    }

    /** Takes the view out of the layout. */
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
