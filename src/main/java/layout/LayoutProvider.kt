/*
 * A contract for objects that supply a view's layout parameters on request.
 */
package layout

import android.view.ViewGroup

/** What gives a view's layout parameters. */
interface LayoutProvider {
    fun getLayoutParams(): ViewGroup.LayoutParams
}
