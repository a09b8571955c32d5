/*
 * Reader settings sheet built with Compose. UserPreferencesModel turns each emission of the saved
 * preferences into a fresh editor and exposes it as a StateFlow. The sheet collects that flow and
 * hands the current editor's preferences to its controls. Each control mutates the editor, then
 * calls commit, which saves the editor's preferences. Saving makes the store emit again, which
 * replaces the editor and recomposes the sheet. The title's dimming follows whether the preference
 * holds a value.
 */
package preferences

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.ValueHolder
import app.color.ValueHolderList
import app.color.ValueSlot
import app.flow.PreferenceRepository
import app.flow.RenderScreen
import app.reader.PatternFormatter
import app.ui.toggle.ToggleButtonGroup
import com.fenbefen.readium.shared.views.Group
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.readium.r2.navigator.epub.EpubPreferences
import org.readium.r2.navigator.epub.EpubPreferencesEditor

/**
 * The reader's settings: an editor of the saved preferences ([store]), made again each time they
 * change; [commit] saves what the editor holds (the reader then submits it to its navigator).
 */
class UserPreferencesModel<E : EpubPreferencesEditor>(
    private val scope: CoroutineScope,
    private val store: PreferenceRepository,
    createEditor: (EpubPreferences) -> E,
) {
    /**
     * stateIn with Eagerly starts collecting in scope at once. Seeding it with an editor made from
     * the store's current value means editor.value is never missing.
     */
    val editor: StateFlow<E> = store.preferences
        .map { createEditor(it) }
        .stateIn(scope, SharingStarted.Eagerly, createEditor(store.preferences.value))

    fun commit() {
        // Saving runs in a coroutine, so commit returns before the store is written. The new
        // editor arrives later through the flow.
        scope.launch { store.setPreferences(editor.value.preferences) }
    }
}

/** The settings sheet: [title], then one item per preference the editor offers. */
@Composable
fun UserPreferences(model: UserPreferencesModel<*>, title: String) {
    // Recomposes whenever the model replaces the editor, so the controls always read the latest
    // one.
    val editor by model.editor.collectAsState()
    // A bound reference, so every control calls commit on this same model.
    val commit = model::commit
    Column(modifier = Modifier.padding(vertical = 24.dp)) {
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
        HorizontalDivider()
        // Positional arguments: only the font size, reading progression, scroll and theme are
        // passed; every other slot gets null.
        RenderScreen(
            commit, null, null, null, editor.fontSize, null, null, null, null, null, null, null, null, null, null, null,
            editor.readingProgression, editor.scroll, null, null, null, editor.theme, null, null, null,
        )
        ButtonGroupItem("跨页", editor.spread, commit, PatternFormatter(4))
    }
}

/** One preference: its title (dimmed while nothing is chosen), then its control. */
@Composable
internal fun Item(title: String, isActive: Boolean, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Group(enabled = isActive) {
            Text(text = title, style = MaterialTheme.typography.titleSmall)
        }
        content()
    }
}

/** A choice among the preference's values, each named by [formatValue]; choosing the chosen one clears it. */
@Composable
internal fun ButtonGroupItem(title: String, preference: ValueHolderList, commit: () -> Unit, formatValue: (Any?) -> Any?) {
    // The title is dimmed while the preference has no value.
    Item(title, preference.hasValue()) {
        ToggleButtonGroup(
            options = preference.values(),
            weakOption = preference.initialValue,
            selectedOption = preference.value,
            onSelectOption = { option ->
                preference.set(if (option == preference.value) null else option)
                commit()
            },
        ) { option ->
            Text(text = formatValue(option) as String, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** A value moved a step down or up. */
@Composable
internal fun StepperItem(title: String, preference: ValueSlot, commit: () -> Unit) {
    Item(title, preference.hasValue()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Changes the value before commit, so the saved preferences include the step.
            IconButton(onClick = { preference.decrement(); commit() }) {
                Icon(Icons.Default.Remove, contentDescription = "减小")
            }
            // Shows the preference's initialValue formatted, not value.
            Text(text = preference.formatValue(preference.initialValue))
            IconButton(onClick = { preference.increment(); commit() }) {
                Icon(Icons.Default.Add, contentDescription = "增大")
            }
        }
    }
}

/** A preference that is on or off. */
@Composable
internal fun SwitchItem(title: String, preference: ValueHolder, commit: () -> Unit) {
    Item(title, preference.hasValue()) {
        Switch(
            checked = preference.initialValue as Boolean,
            onCheckedChange = { preference.set(it); commit() },
        )
    }
}
