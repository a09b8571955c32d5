/*
 * Stores a bookmark as a row of the BOOKMARKS table and rebuilds a reader Locator from it. The
 * resource link, media type, title and position are kept as strings. Position and the surrounding
 * text are stored as JSON object strings, and toLocator parses them back.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.common.CommonExtensions
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.util.mediatype.MediaType

import org.json.JSONObject

/**
 * The unique index on BOOK_ID and LOCATION allows at most one bookmark per position in a book, so
 * Room rejects an insert that repeats a pair.
 */
@Entity(tableName = "BOOKMARKS", indices = [Index(value = ["BOOK_ID", "LOCATION"], unique = true)])
data class Bookmark(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "ID") val id: Long?,
    @ColumnInfo(name = "CREATION_DATE") val creation: Long?,
    @ColumnInfo(name = "BOOK_ID") val bookId: Long,
    @ColumnInfo(name = "RESOURCE_INDEX") val resourceIndex: Long,
    @ColumnInfo(name = "RESOURCE_HREF") val resourceHref: String,
    @ColumnInfo(name = "RESOURCE_TYPE") val resourceType: String,
    @ColumnInfo(name = "RESOURCE_TITLE") val resourceTitle: String,
    @ColumnInfo(name = "LOCATION") val location: String,
    @ColumnInfo(name = "LOCATOR_TEXT") val locatorText: String,
) {

    fun toLocator(): Locator {
        // The non-null assertion throws NullPointerException when the stored href cannot be parsed
        // as a Url.
        val href = org.readium.r2.shared.util.Url(resourceHref)!!
        // An unrecognised resourceType falls back to MediaType.BINARY.
        val type = MediaType(resourceType) ?: MediaType.BINARY
        // Throws JSONException when the stored location is not a JSON object.
        val locations = Locator.Locations.fromJSON(JSONObject(location))
        // The text JSON supplies three parts, before, highlight and after, which together form the
        // Locator snippet.
        val text = JSONObject(locatorText)
        val before = CommonExtensions.optNullableString(text, "before", false)
        val highlight = CommonExtensions.optNullableString(text, "highlight", false)
        val after = CommonExtensions.optNullableString(text, "after", false)
        val snippet = Locator.Text(before, highlight, after)
        return Locator(href, type, resourceTitle, locations, snippet)
    }
}
