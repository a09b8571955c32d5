/*
 * Pairs an ItemAdapter with an item list that starts empty and a dirty flag that starts false.
 */
package app.grid

import adapter.ItemAdapter

class CementItemHolder(cementAdapter: ItemAdapter) {
    val adapter: ItemAdapter
    var dirty: Boolean
    val items: ArrayList<Any>

    init {
        adapter = cementAdapter
        items = ArrayList()
        dirty = false
    }

}
