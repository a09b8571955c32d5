/*
 * Adapts a composable palette icon to a three-argument function. invoke casts the content lambda
 * to a (Composer, Int) function and runs it with p2 as the composer and 0 as the second argument.
 * It ignores p1 and p3.
 */
package views

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class ColorItemContent(
    private val selectedColor: Long,
    // 为 true 时显示调色板图标
    private val hideColorSwatch: Boolean,
) : Function3<Any, Any, Any, Any> {

    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        // p2 is the composer the icon is drawn with.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p2 as Composer, 0)
        return Unit
    }

    private val content: @Composable () -> Unit = {
        if (hideColorSwatch) {
            val currentColor = Color(selectedColor.toULong())
            // The tint follows the luminance of the selected colour: above 0.5 the icon is black,
            // otherwise white. For example, pure white (luminance 1.0) gets a black icon.
            Icon(
                imageVector = Icons.Default.Palette,
                contentDescription = "Change color",
                tint = if (currentColor.luminance() > 0.5f) Color.Black else Color.White,
            )
        }
    }
}
