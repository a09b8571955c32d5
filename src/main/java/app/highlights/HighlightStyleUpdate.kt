/*
 * Sets the TINT and STYLE of the one highlight whose ID equals id, over the SQLiteConnection
 * passed in as the receiver, and returns Unit.
 */
package app.highlights

import androidx.sqlite.SQLiteConnection
import app.functions.Callback
import app.model.ReadingEntry

class HighlightStyleUpdate(val tint: Int, val dao: HighlightDao, val style: ReadingEntry, val id: Long) :
        Callback {

    override fun invoke(receiver: Any?): Any {
        val _stmt = (receiver as SQLiteConnection).prepare("UPDATE HIGHLIGHTS SET TINT = ?, STYLE = ? WHERE ID = ?")
        try {
            _stmt.bindLong(1, tint.toLong())
            _stmt.bindText(2, style.value)
            _stmt.bindLong(3, id)
            // One step runs the UPDATE; an id that matches no row changes nothing and raises no
            // error.
            _stmt.step()
        } finally {
            _stmt.close()
        }

        return Unit
    }
}
