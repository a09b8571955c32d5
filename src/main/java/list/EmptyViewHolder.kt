/*
 * The row holder for the empty-list state.
 */
package list

import adapter.ItemViewHolder
import android.view.View
import android.widget.TextView
import com.fenbefen.mx.R

/** The row shown in place of an empty list. */
class EmptyViewHolder(view: View) : ItemViewHolder(view) {
    /**
     * requireViewById throws if the layout lacks tv_empty, so a wrong layout fails when the holder
     * is created.
     */
    val textView: TextView = view.requireViewById<TextView>(R.id.tv_empty)
}
