/*
 * Runs one SQL query per call. BookmarkQuery receives Room's connection, binds the book id and
 * maps each row to a Bookmark. bookmarksFlow reruns that query on Room's read-only path each time
 * the invalidation tracker reports the BOOKMARKS table as changed. The statement is prepared and
 * closed within a single call, so nothing is shared between runs.
 */
package bookmark

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.functions.Callback
import app.highlights.HighlightDao
import app.model.Bookmark
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Reads the bookmarks of the book [bookId] on the connection passed to invoke. */
class BookmarkQuery(val bookId: Long) : Callback {

    override fun invoke(receiver: Any?): Any? {
        val stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM BOOKMARKS WHERE BOOK_ID = ?")
        try {
            stmt.bindLong(1, bookId)
            // Indices are looked up by column name once, before stepping, so a renamed or missing
            // column throws here before any row is read.
            val id = getColumnIndexOrThrow(stmt, "ID")
            val creation = getColumnIndexOrThrow(stmt, "CREATION_DATE")
            val book = getColumnIndexOrThrow(stmt, "BOOK_ID")
            val resourceIndex = getColumnIndexOrThrow(stmt, "RESOURCE_INDEX")
            val resourceHref = getColumnIndexOrThrow(stmt, "RESOURCE_HREF")
            val resourceType = getColumnIndexOrThrow(stmt, "RESOURCE_TYPE")
            val resourceTitle = getColumnIndexOrThrow(stmt, "RESOURCE_TITLE")
            val location = getColumnIndexOrThrow(stmt, "LOCATION")
            val locatorText = getColumnIndexOrThrow(stmt, "LOCATOR_TEXT")
            val result = ArrayList<Bookmark>()
            // step returns false after the last row, so a book with no bookmarks gives an empty
            // list; two rows for one book give two Bookmarks, in the order SQLite returns them.
            // Only CREATION_DATE is checked for NULL; the other columns are read as they are.
            while (stmt.step()) {
                result.add(
                    Bookmark(
                        stmt.getLong(id), if (stmt.isNull(creation)) null else stmt.getLong(creation), stmt.getLong(book),
                        stmt.getLong(resourceIndex), stmt.getText(resourceHref), stmt.getText(resourceType),
                        stmt.getText(resourceTitle), stmt.getText(location), stmt.getText(locatorText),
                    )
                )
            }
            return result
        } finally {
            // Runs on success and on failure, so the prepared statement is released even when a
            // column lookup or a read throws.
            stmt.close()
        }
    }
}

/** The bookmarks of the book [bookId], again after each change of the table. */
fun bookmarksFlow(dao: HighlightDao, bookId: Long): Flow<List<Bookmark>> =
    dao.database.invalidationTracker.createFlow("BOOKMARKS").map {
        // Each emission runs a fresh read-only query outside a transaction; the cast is needed
        // because performSuspending returns whatever the callback returned.
        @Suppress("UNCHECKED_CAST")
        performSuspending(dao.database, true, false, BookmarkQuery(bookId)) as List<Bookmark>
    }
