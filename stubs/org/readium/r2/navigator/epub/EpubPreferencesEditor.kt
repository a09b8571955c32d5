// Replaces Readium's org.readium.r2.navigator.epub.EpubPreferencesEditor and
// EpubPreferencesSerializer (readium kotlin-toolkit, not served here), with the preferences the
// reader's sheet offers. Each preference is the app's type for it (the app holds Readium's
// preference types under other names): ValueHolder (Preference), ValueHolderList (EnumPreference),
// ValueSlot (RangePreference, stepped by an OffsetOperation). A preference's value is the user's
// choice (null: none, set(null) clears it), its initial value the one in force (the choice, else
// the default). The editor's state is Compose state, so a sheet drawn from it follows each change.
package org.readium.r2.navigator.epub

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.color.ArithmeticOperations
import app.color.OffsetOperation
import app.color.ValueHolder
import app.color.ValueHolderList
import app.color.ValueSlot
import kotlin.math.roundToInt
import org.json.JSONObject
import org.readium.r2.navigator.preferences.ReadingProgression
import org.readium.r2.navigator.preferences.Spread
import org.readium.r2.navigator.preferences.Theme

/**
 * Holds only the sheet's five preferences; Readium's editor also edits fonts, colours, margins,
 * columns and more.
 */
class EpubPreferencesEditor internal constructor(initialPreferences: EpubPreferences) {

    private var state by mutableStateOf(initialPreferences)

    /** The preferences as edited. */
    val preferences: EpubPreferences get() = state

    /** Drops every choice. */
    fun clear() {
        state = EpubPreferences()
    }

    val fontSize: ValueSlot =
        RangeHolder({ state.fontSize }, { state = state.copy(fontSize = it) }, 1.0, 0.1..5.0, OffsetOperation(0.1))

    val readingProgression: ValueHolderList =
        EnumHolder({ state.readingProgression }, { state = state.copy(readingProgression = it) }, ReadingProgression.LTR, ReadingProgression.entries)

    val scroll: ValueHolder = Holder({ state.scroll }, { state = state.copy(scroll = it) }, false)

    val spread: ValueHolderList = EnumHolder({ state.spread }, { state = state.copy(spread = it) }, Spread.NEVER, Spread.entries)

    val theme: ValueHolderList = EnumHolder({ state.theme }, { state = state.copy(theme = it) }, Theme.LIGHT, Theme.entries)

    private open class Holder<T : Any>(val read: () -> T?, val write: (T?) -> Unit, val default: T) : ValueHolder {
        override fun getValue(): Any? = read()
        override fun getInitialValue(): Any = read() ?: default
        @Suppress("UNCHECKED_CAST")
        override fun set(obj: Any?) = write(obj as T?)
        override fun hasValue(): Boolean = read() != null
    }

    private class EnumHolder<T : Any>(read: () -> T?, write: (T?) -> Unit, default: T, val supported: List<T>) :
        Holder<T>(read, write, default), ValueHolderList {
        override fun values(): List<T> = supported
    }

    private class RangeHolder(
        read: () -> Double?,
        write: (Double?) -> Unit,
        default: Double,
        val range: ClosedFloatingPointRange<Double>,
        val step: ArithmeticOperations,
    ) : Holder<Double>(read, write, default), ValueSlot {
        override fun increment() = set((step.plus(initialValue as Double) as Double).coerceIn(range))
        override fun decrement() = set((step.minus(initialValue as Double) as Double).coerceIn(range))
        override fun formatValue(obj: Any?): String = "${((obj as Double) * 100).roundToInt()}%"
    }
}

/** EpubPreferences to and from JSON (the keys are the properties' names; a null is left out). */
class EpubPreferencesSerializer {

    fun serialize(preferences: EpubPreferences): String = JSONObject().apply {
        putOpt("fontSize", preferences.fontSize)
        putOpt("readingProgression", preferences.readingProgression?.name)
        putOpt("scroll", preferences.scroll)
        putOpt("spread", preferences.spread?.name)
        putOpt("theme", preferences.theme?.name)
    }.toString()

    fun deserialize(preferences: String): EpubPreferences {
        val json = JSONObject(preferences)
        fun string(key: String): String? = if (json.has(key)) json.getString(key) else null
        return EpubPreferences(
            fontSize = if (json.has("fontSize")) json.getDouble("fontSize") else null,
            readingProgression = string("readingProgression")?.let { ReadingProgression.valueOf(it) },
            scroll = if (json.has("scroll")) json.getBoolean("scroll") else null,
            spread = string("spread")?.let { Spread.valueOf(it) },
            theme = string("theme")?.let { Theme.valueOf(it) },
        )
    }
}
