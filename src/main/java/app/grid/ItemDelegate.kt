/*
 * Base class for click handling per holder type: subclasses choose the clickable view and react
 * when an item is clicked.
 */
package app.grid

import adapter.AdapterItem
import adapter.ItemViewHolder
import android.view.View

/**
 * Handles clicks on rows whose holder is a [holderClass]: [resolveView] names the view that takes
 * the click.
 */
abstract class ItemDelegate(val holderClass: Class<out ItemViewHolder>) {
    abstract fun resolveView(viewHolder: ItemViewHolder): View

    abstract fun onItemClick(view: View, viewHolder: ItemViewHolder, rawModel: AdapterItem)
}
