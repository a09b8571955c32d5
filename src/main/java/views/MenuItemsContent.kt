/*
 * Renders one dropdown entry for each element of items inside a four-argument function. invoke
 * casts p2 to the dismiss action and builds the composable list. It runs the list with p3 as the
 * composer and ignores p1 and p4.
 */
package views

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class MenuItemsContent(
    private val items: List<Any>,
    private val onSelect: Function1<Any, Any>,
    private val itemContent: Function1<Any, Any>,
) : Function4<Any, Any, Any, Any, Any> {

    /**
     * p2 is read as the dismiss action, p3 as the composer the items are drawn with.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        val onDismiss = p2 as Function0<Any>
        val content: @Composable () -> Unit = {
        items.forEach { item ->
            val onClick: () -> Unit = remember(onDismiss, onSelect, item) {
                {
                    // Dismissal runs before onSelect receives the item. The handler is remembered
                    // with onDismiss, onSelect and the item as keys, so it is rebuilt only when
                    // one of them changes.
                    onDismiss.invoke()
                    onSelect.invoke(item)
                }
            }
            DropdownMenuItem(
                text = { itemContent.invoke(item) },
                onClick = onClick,
            )
        }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p3 as Composer, 0)
        return Unit
    }
}
