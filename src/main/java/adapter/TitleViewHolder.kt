/*
 * A header row holder whose title view is set after construction.
 */
package adapter

import android.view.View
import android.widget.TextView

/** A group header row; HolderFactory fills [titleView]. */
class TitleViewHolder(view: View) : ItemViewHolder(view) {
    var titleView: TextView? = null
}
