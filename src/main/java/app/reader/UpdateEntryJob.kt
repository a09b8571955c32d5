/*
 * A suspend job that runs a highlight style update through Room's suspending helper on the book
 * repository's database.
 */
package app.reader

import androidx.room.util.performSuspending
import app.highlights.HighlightStyleUpdate
import app.model.ReadingEntry
import kotlinx.coroutines.CoroutineScope

/** Changes the colour and style of the saved highlight [id] (UPDATE HIGHLIGHTS SET TINT, STYLE). */
class UpdateEntryJob(
    private val model: ReaderViewModel,
    private val id: Long,
    private val style: ReadingEntry,
    private val tint: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = model.bookRepository.dao
        // The false and true flags ask for a writable connection and for the block to run inside a
        // transaction.
        performSuspending(dao.database, false, true, HighlightStyleUpdate(tint, dao, style, id))
    }
}
