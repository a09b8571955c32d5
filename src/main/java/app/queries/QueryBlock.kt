/*
 * Defers a DAO write until a connection is passed to invoke; kind picks which write runs.
 */
package app.queries

import androidx.sqlite.SQLiteConnection
import app.functions.Callback
import app.highlights.HighlightDao
import app.model.Highlight

/**
 * Runs one write on the connection passed to invoke, chosen by kind: 8 inserts [value], a
 * Highlight, and gives its row id (-1 when no row was written).
 */
class QueryBlock(val dao: HighlightDao, val value: Any?, val kind: Int) : Callback {

    /**
     * Any kind other than 8 throws, so the insert is the only write this block can run.
     */
    override fun invoke(receiver: Any?): Any? = when (kind) {
        8 -> dao.highlightInsertAdapter.insertAndReturnId(receiver as SQLiteConnection, value as Highlight)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
