/*
 * Finds the tab that owns the clicked view and selects it by its key; a view that belongs to no
 * tab does nothing.
 */
package app.reader.dispatch

import android.view.View
import com.factory.framework.base.BaseTabGroupActivity

/** Kind 2: a tab button's click selects that tab in its BaseTabGroupActivity. */
class TabClickListener(private val activity: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val host = activity as BaseTabGroupActivity
        for (i in 0 until host.tabs.size()) {
            // Compared by reference: the clicked view must be the tab's own view instance.
            if (host.tabs.valueAt(i).view === v) {
                host.selectTab(host.tabs.keyAt(i))
                return
            }
        }
    }
}
