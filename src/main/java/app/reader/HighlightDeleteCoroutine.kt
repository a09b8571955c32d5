package app.reader

import app.highlights.HighlightWrite as c
import androidx.room.util.performSuspending

/**
 * Runs a write transaction for [highlightId]; the statement is chosen by [kind].
 */
class HighlightDeleteCoroutine(
    private val kind: Int,
    private val source: ReaderViewModel,
    private val highlightId: Long,
) {
    /**
     * Both kinds are non-read-only transactions. Only the second argument to c differs: 5 for kind
     * 0, 6 otherwise.
     */
    suspend operator fun invoke() {
        val dao = source.bookRepository.dao
        if (kind == 0) {
            performSuspending(dao.database, false, true, c(highlightId, 5))
        } else {
            performSuspending(dao.database, false, true, c(highlightId, 6))
        }
    }
}
