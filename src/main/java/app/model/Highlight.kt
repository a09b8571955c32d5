/*
 * Stores one book highlight as a row of the HIGHLIGHTS table through Room, with
 * HighlightConverters registered for the column types Room cannot store directly. Besides the
 * location fields, each row keeps the book id, style, tint, an optional creation time and the
 * annotation text. toLocator rebuilds a Readium Locator from href, type, title, locations and text
 * only, so the other columns are not part of it.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.highlights.HighlightConverters
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.shared.util.Url

/**
 * With autoGenerate, inserting a row whose id is 0 lets Room assign the next row id.
 */
@Entity(tableName = "HIGHLIGHTS")
@TypeConverters(HighlightConverters::class)
data class Highlight(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "ID") val id: Long,
    @ColumnInfo(name = "CREATION_DATE") val creation: Long?,
    @ColumnInfo(name = "BOOK_ID") val bookId: Long,
    @ColumnInfo(name = "STYLE") val style: ReadingEntry,
    @ColumnInfo(name = "TINT") val tint: Int,
    @ColumnInfo(name = "HREF") val href: String,
    @ColumnInfo(name = "TYPE") val type: String,
    @ColumnInfo(name = "TITLE") val title: String?,
    @ColumnInfo(name = "TOTAL_PROGRESSION") val totalProgression: Double,
    @ColumnInfo(name = "LOCATIONS") val locations: Locator.Locations,
    @ColumnInfo(name = "TEXT") val text: Locator.Text,
    @ColumnInfo(name = "ANNOTATION") val annotation: String
) {
    /**
     * Url(href) must not return null, or the !! throws. An unparseable type falls back to
     * MediaType.BINARY.
     */
    fun toLocator(): Locator {
        val url: Url = Url(href)!!
        return Locator(
            url, MediaType(type) ?: MediaType.BINARY, title, locations, text)
    }
}
