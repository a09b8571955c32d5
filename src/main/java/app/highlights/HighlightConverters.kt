/*
 * Room type converters that map highlight fields to and from text columns: the style through its
 * string value, and the locator's text and locations through JSON objects.
 */
package app.highlights

import androidx.room.TypeConverter
import app.model.ReadingEntry
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

/**
 * How Highlight's STYLE, LOCATIONS and TEXT columns are stored: the style's value, and the JSON
 * forms of the locator's locations and text.
 */
class HighlightConverters {

    /**
     * An unknown or null value falls back to ReadingEntry.DEFAULT rather than failing.
     */
    @TypeConverter
    fun styleFromString(value: String?): ReadingEntry =
        ReadingEntry.entries.firstOrNull { it.value == value } ?: ReadingEntry.DEFAULT

    @TypeConverter
    fun styleToString(style: ReadingEntry): String = style.value

    /**
     * A null column is passed on as a null JSON object, and text that isn't valid JSON makes the
     * JSONObject constructor throw JSONException.
     */
    @TypeConverter
    fun textFromString(value: String?): Locator.Text = Locator.Text.fromJSON(value?.let { JSONObject(it) })

    @TypeConverter
    fun textToString(text: Locator.Text): String = text.toJSON().toString()

    @TypeConverter
    fun locationsFromString(value: String?): Locator.Locations =
        Locator.Locations.fromJSON(value?.let { JSONObject(it) })

    @TypeConverter
    fun locationsToString(locations: Locator.Locations): String = locations.toJSON().toString()
}
