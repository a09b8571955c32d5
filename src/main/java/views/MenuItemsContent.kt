package views

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.remember
import s7.a_2
import s7.l
import s7.r

internal class MenuItemsContent(
    private val items: List<Any>,
    private val onSelect: l,
    private val itemContent: l,
) : r {

    /**
     * Only p2 is read, as the dismiss action.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        val onDismiss = p2 as a_2
        // Each click handler is remembered per item, keyed on onDismiss, onSelect and the item. It
        // closes the menu before passing the item on.
        items.forEach { item ->
            val onClick: () -> Unit = remember(onDismiss, onSelect, item) {
                {
                    onDismiss.invoke()
                    onSelect.invoke(item)
                }
            }
            DropdownMenuItem(
                text = { itemContent.invoke(item) },
                onClick = onClick,
            )
        }
        return Unit
    }
}
