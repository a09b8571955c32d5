/*
 * Click-listener helper for views.
 */
package extensions

import android.view.View

/** Runs [action] on each click of this view. */
fun View.doOnClick(action: () -> Unit) {
    // Setting the listener replaces any earlier listener.
    setOnClickListener { action() }
}
