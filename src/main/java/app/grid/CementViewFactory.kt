/*
 * Base for factories that build a view for an ItemViewHolder, tied to a class.
 */
package app.grid

import android.view.View
import adapter.ItemViewHolder

abstract class CementViewFactory(val clazz: Class<*>) {
    abstract fun createView(holder: ItemViewHolder): View
}
