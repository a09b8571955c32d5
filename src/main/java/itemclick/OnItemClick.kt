/*
 * A row-click callback that receives the clicked view, its holder and the adapter item together.
 */
package itemclick

import adapter.AdapterItem
import adapter.ItemViewHolder
import android.view.View

/** A click on one row of the list adapter. */
interface OnItemClick {
    fun onClick(view: View, holder: ItemViewHolder, item: AdapterItem)
}
