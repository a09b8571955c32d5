/*
 * A database callback whose kind selects one write.
 */
package persistence

import androidx.sqlite.SQLiteConnection
import app.functions.Callback
import app.highlights.HighlightDao
import app.model.Book

/**
 * Runs one write on the connection passed to invoke, chosen by kind: 6 inserts [value], a Book, and
 * gives its row id (-1 when no row was written).
 */
class DaoCallable(val dao: HighlightDao, val value: Any?, val kind: Int) : Callback {

    /**
     * receiver must be the open SQLiteConnection. Every kind except 6 throws
     * IllegalArgumentException.
     */
    override fun invoke(receiver: Any?): Any? = when (kind) {
        6 -> dao.insertAdapter.insertAndReturnId(receiver as SQLiteConnection, value as Book)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
