/*
 * A single Room insert adapter serves three entity types: kind picks both the INSERT statement and
 * the way an entity's fields are bound to its placeholders. Kinds 2 and 3 need no DAO. Every other
 * kind takes the Highlight path, which reads converters from dao, so that adapter has to be built
 * with a DAO.
 */
package crypto

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.highlights.HighlightDao
import app.model.Book
import app.model.Bookmark
import app.model.Highlight

/**
 * The insert adapters of HighlightDao, chosen by kind: 2 inserts a Book (replacing a row with the
 * same ID), 3 a Bookmark and 4 a Highlight (both ignored when they clash with an existing row).
 * Every value is a bound parameter.
 */
@Suppress("UNCHECKED_CAST")
class Adapter(val kind: Int, val dao: HighlightDao?) : EntityInsertAdapter<Any>() {

    /**
     * With dao left null, a Highlight bind throws NullPointerException at dao!!, so this
     * constructor suits only kinds 2 and 3.
     */
    constructor(kind: Int) : this(kind, null)

    /** The Highlight adapter, which stores style, locations and text through dao's converters. */
    constructor(dao: HighlightDao) : this(4, dao)

    /**
     * Any kind other than 2 or 3 gets the HIGHLIGHTS statement, so a kind of 0 or 5 acts like 4.
     */
    override fun createQuery(): String = when (kind) {
        2 -> "INSERT OR REPLACE INTO `BOOKS` (`ID`,`CREATION_DATE`,`HREF`,`TITLE`,`AUTHOR`,`IDENTIFIER`,`PROGRESSION`,`MEDIA_TYPE`,`COVER`) VALUES (?,?,?,?,?,?,?,?,?)"
        3 -> "INSERT OR IGNORE INTO `BOOKMARKS` (`ID`,`CREATION_DATE`,`BOOK_ID`,`RESOURCE_INDEX`,`RESOURCE_HREF`,`RESOURCE_TYPE`,`RESOURCE_TITLE`,`LOCATION`,`LOCATOR_TEXT`) VALUES (?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR IGNORE INTO `HIGHLIGHTS` (`ID`,`CREATION_DATE`,`BOOK_ID`,`STYLE`,`TINT`,`HREF`,`TYPE`,`TITLE`,`TOTAL_PROGRESSION`,`LOCATIONS`,`TEXT`,`ANNOTATION`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Placeholder indexes start at 1 and follow createQuery's column list for the same kind, so
     * moving a column in one means making the same change in the other.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            2 -> {
                // The entity must match the kind; a Bookmark passed to kind 2 throws
                // ClassCastException.
                val book = entity as Book
                // A null id is bound as NULL; an id that already exists makes OR REPLACE delete
                // that row and insert this one in its place.
                statement.bindNullableLong(1, book.id)
                statement.bindNullableLong(2, book.creation)
                statement.bindText(3, book.href)
                statement.bindNullableText(4, book.title)
                statement.bindNullableText(5, book.author)
                statement.bindText(6, book.identifier)
                statement.bindNullableText(7, book.progression)
                statement.bindText(8, book.rawMediaType)
                statement.bindText(9, book.cover)
            }
            3 -> {
                val bookmark = entity as Bookmark
                statement.bindNullableLong(1, bookmark.id)
                statement.bindNullableLong(2, bookmark.creation)
                statement.bindLong(3, bookmark.bookId)
                statement.bindLong(4, bookmark.resourceIndex)
                statement.bindText(5, bookmark.resourceHref)
                statement.bindText(6, bookmark.resourceType)
                statement.bindText(7, bookmark.resourceTitle)
                statement.bindText(8, bookmark.location)
                statement.bindText(9, bookmark.locatorText)
            }
            else -> {
                // An id of 0 is bound as NULL (nullif), so the database assigns one.
                val highlight = entity as Highlight
                val converters = dao!!.converters
                // An id of 7 stays 7 through nullif, so inserting a stored highlight again runs
                // into OR IGNORE and leaves the existing row as it was.
                statement.bindLong(1, highlight.id)
                statement.bindNullableLong(2, highlight.creation)
                statement.bindLong(3, highlight.bookId)
                statement.bindText(4, converters.styleToString(highlight.style))
                // toLong is needed because bindLong takes a Long.
                statement.bindLong(5, highlight.tint.toLong())
                statement.bindText(6, highlight.href)
                statement.bindText(7, highlight.type)
                statement.bindNullableText(8, highlight.title)
                statement.bindDouble(9, highlight.totalProgression)
                statement.bindText(10, converters.locationsToString(highlight.locations))
                statement.bindText(11, converters.textToString(highlight.text))
                statement.bindText(12, highlight.annotation)
            }
        }
    }

    /**
     * Binds NULL for a null value and the value otherwise, so a missing title, date or progression
     * is stored as NULL.
     */
    private fun SQLiteStatement.bindNullableLong(index: Int, value: Long?) =
        if (value == null) bindNull(index) else bindLong(index, value)

    private fun SQLiteStatement.bindNullableText(index: Int, value: String?) =
        if (value == null) bindNull(index) else bindText(index, value)
}
