/*
 * Callbacks that each run one write on a SQLite connection: deleting a highlight or a bookmark by
 * ID, or setting a highlight's annotation. Each prepares its statement, binds its parameters,
 * steps once, closes the statement in finally and returns Unit.
 */
package app.highlights

import androidx.sqlite.SQLiteConnection
import app.functions.Callback

/**
 * One delete on the connection passed to invoke (HighlightDeleteCoroutine's statements): kind 5
 * deletes the highlight whose ID is [id], kind 6 the bookmark.
 */
class HighlightWrite(val id: Long, val kind: Int) : Callback {
    override fun invoke(receiver: Any?): Any? {
        // Any kind other than 5 deletes from BOOKMARKS.
        val sql = if (kind == 5) "DELETE FROM HIGHLIGHTS WHERE ID = ?" else "DELETE FROM BOOKMARKS WHERE ID = ?"
        val stmt = (receiver as SQLiteConnection).prepare(sql)
        try {
            stmt.bindLong(1, id)
            stmt.step()
        } finally {
            stmt.close()
        }
        return Unit
    }
}

/** Sets the note of the highlight [id]. */
class HighlightAnnotationUpdate(val id: Long, val annotation: String) : Callback {
    override fun invoke(receiver: Any?): Any? {
        val stmt = (receiver as SQLiteConnection).prepare("UPDATE HIGHLIGHTS SET ANNOTATION = ? WHERE ID = ?")
        try {
            stmt.bindText(1, annotation)
            // Parameter indexes follow the SQL: the annotation is 1 and the ID is 2.
            stmt.bindLong(2, id)
            stmt.step()
        } finally {
            stmt.close()
        }
        return Unit
    }
}
