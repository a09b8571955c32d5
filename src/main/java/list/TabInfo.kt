/*
 * Describes one tab: the constructor settings are copied into public fields, and the view and
 * fragment slots start null until those objects exist. Java callers get overloads for the trailing
 * arguments, which default buttonId to -1 and both flags to false.
 */
package list

import android.view.View
import com.factory.framework.base.BaseTabOptionFragment

/**
 * One tab of a BaseTabGroupActivity: the fragment class made on first selection, the id of the
 * tab's button, whether the fragment is made up front (retained), and the view and fragment once
 * they exist.
 */
class TabInfo @JvmOverloads constructor(
    fragment: Class<out BaseTabOptionFragment>,
    buttonId: Int = -1,
    retained: Boolean = false,
    useReducePadding: Boolean = false
) {
    @JvmField val fragmentClass: Class<out BaseTabOptionFragment> = fragment
    @JvmField val viewId: Int = buttonId
    @JvmField val retained: Boolean = retained
    @JvmField val useReducePadding: Boolean = useReducePadding
    @JvmField var view: View? = null
    @JvmField var fragment: BaseTabOptionFragment? = null
}
