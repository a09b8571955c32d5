/*
 * Draws a row of outlined buttons, one per option. ToggleButtonGroup compares each option with the
 * selected and weak values by == and ToggleButton turns those flags into tint and elevation. No
 * selection state is kept here, so the caller must change selectedOption from onSelectOption.
 */
package app.ui.toggle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp

@Composable
fun ToggleButton(
    onClick: () -> Unit,
    enabled: Boolean,
    weakSelected: Boolean,
    selected: Boolean,
    content: @Composable RowScope.() -> Unit
) {
    val contentColor = MaterialTheme.colorScheme.onBackground
    // A selected button gets a stronger tint than a weakly selected one.
    val containerColor = if (selected) {
        // 15% onBackground composited over background gives an opaque colour; for example, black
        // over white yields a light grey. The selected branch wins when an option is both selected
        // and weak.
        MaterialTheme.colorScheme.onBackground.copy(alpha = 0.15f)
            .compositeOver(MaterialTheme.colorScheme.background)
    } else if (weakSelected) {
        MaterialTheme.colorScheme.onBackground.copy(alpha = 0.05f)
            .compositeOver(MaterialTheme.colorScheme.background)
    } else {
        MaterialTheme.colorScheme.surface
    }
    val defaultButtonElevations = if (selected) {
        ButtonDefaults.buttonElevation(defaultElevation = 2.dp)
    } else {
        // A null elevation leaves unselected buttons flat.
        null
    }
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor,
            contentColor
        ),
        elevation = defaultButtonElevations,
        content = content
    )
}

@Composable
fun ToggleButtonGroup(
    options: List<Any?>,
    weakOption: Any?,
    selectedOption: Any?,
    onSelectOption: (Any?) -> Unit,
    isEnabled: (Any?) -> Boolean = { true },
    content: @Composable RowScope.(Any?) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val it = options.iterator()
        while (it.hasNext()) {
            val item = it.next()
            // remember keyed on onSelectOption and item keeps the same click lambda across
            // recompositions until either changes; equal options repeated in the list are all
            // highlighted together.
            ToggleButton(
                remember(onSelectOption, item) { { onSelectOption(item) } },
                isEnabled(item),
                weakOption == item,
                selectedOption == item
            ) {
                content(item)
            }
        }
    }
}
