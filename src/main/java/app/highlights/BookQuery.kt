/*
 * Runs a single-row SELECT on the books table over a raw SQLite connection and maps that row to a
 * Book. Columns are found by name, and nullable columns are read through small local helpers that
 * check for SQL NULL first.
 */
package app.highlights

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.functions.Callback
import app.model.Book

/**
 * Reads one book on the connection passed to invoke: queryKind 0 the book whose ID is key (a
 * Long), 1 the first book whose HREF is key (a String). No matching row gives null.
 */
class BookQuery(val key: Any, val dao: HighlightDao, val queryKind: Int) : Callback {

    override fun invoke(receiver: Any?): Any? {
        // Any queryKind other than 0 runs the HREF query.
        val sql = if (queryKind == 0) "SELECT * FROM BOOKS WHERE ID = ?" else "SELECT * FROM BOOKS WHERE HREF = ? ORDER BY ID LIMIT 1"
        val _stmt = (receiver as SQLiteConnection).prepare(sql)
        try {
            // key must have the type its kind expects (Long for 0, String otherwise), or the cast
            // throws.
            if (queryKind == 0) _stmt.bindLong(1, key as Long) else _stmt.bindText(1, key as String)
            if (!_stmt.step()) {
                return null
            }
            fun text(column: String): String? {
                val index = getColumnIndexOrThrow(_stmt, column)
                return if (_stmt.isNull(index)) null else _stmt.getText(index)
            }
            fun long(column: String): Long? {
                val index = getColumnIndexOrThrow(_stmt, column)
                return if (_stmt.isNull(index)) null else _stmt.getLong(index)
            }
            // HREF, IDENTIFIER, MEDIA_TYPE and COVER are asserted non-null, so a NULL in any of
            // them throws.
            return Book(
                long("ID"), long("CREATION_DATE"), text("HREF")!!, text("TITLE"), text("AUTHOR"),
                text("IDENTIFIER")!!, text("PROGRESSION"), text("MEDIA_TYPE")!!, text("COVER")!!,
            )
        } finally {
            // The finally block closes the statement on every path, including the early null
            // return.
            _stmt.close()
        }
    }
}
