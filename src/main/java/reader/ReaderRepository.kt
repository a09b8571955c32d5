/*
 * Opens books for the reader and keeps them open, tracking each book by its id in stores. openBook
 * either returns a cached publication, or retrieves the file's asset, opens it and caches an
 * EpubSource. closeBook hands removal to CloseBookAction. Preferences and highlights are read from
 * the books' database through their DAO, and highlights are written there too.
 */
package reader

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import books.BookRepository
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.DebugError
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.mediatype.MediaType
import services.ReaderServices
import app.highlights.HighlightQuery
import app.model.Highlight
import app.reader.BookStateSource
import app.reader.CloseBookAction
import app.queries.QueryBlock
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.model.ReadingEntry as HighlightStyle

/**
 * Opens the books of the database for the reader and keeps each open publication until it is
 * closed (also imported as app.reader.ReaderRepository).
 */
class ReaderRepository(
    private val context: Context,
    private val services: ReaderServices,
    private val bookRepository: BookRepository,
    private val preferences: DataStore<Preferences>,
) {

    /** The open books, by id (an EpubSource each; CloseBookAction removes and closes one). */
    @JvmField
    val stores: MutableMap<Long, BookStateSource> = java.util.concurrent.ConcurrentHashMap()

    /** Runs work that must outlive the screen that asks for it (closing a book once its model is cleared). */
    val taskQueue = TaskQueue()

    class TaskQueue {
        // A SupervisorJob means one failing task does not cancel the others. Main.immediate starts
        // a task at once when the caller is already on the main thread.
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        fun enqueue(task: suspend () -> Unit) {
            scope.launch { task() }
        }
    }

    /** Opens the book [bookId] from its file, or gives it again when it is already open. */
    suspend fun openBook(bookId: Long): Try<Publication, Error> {
        // Reuses the cached publication without touching the database or the file.
        stores[bookId]?.let { return Try.success(it.store) }
        val book = bookRepository.get(bookId) ?: return Try.failure(DebugError("No book $bookId in the database."))
        // A href that does not parse as an absolute URL fails here rather than at retrieval.
        val url = AbsoluteUrl(book.href) ?: return Try.failure(DebugError("Bad book URL ${book.href}"))
        // Falls back to EPUB when the stored media type string does not parse.
        val asset = when (val result = services.assetRetriever.retrieve(url, MediaType(book.rawMediaType) ?: MediaType.EPUB)) {
            is Try.Success -> result.value
            is Try.Failure -> return Try.failure(result.value)
        }
        // allowUserInteraction = false, so opening never prompts; for example, a protected book
        // fails instead.
        return when (val result = services.publicationOpener.open(asset, allowUserInteraction = false)) {
            is Try.Success -> Try.success(result.value.also { stores[bookId] = EpubSource(it) })
            is Try.Failure -> Try.failure(result.value)
        }
    }

    /** The reader preferences of the book [bookId], read from the preferences (PreferenceStore). */
    suspend fun preferenceStore(bookId: Long, scope: CoroutineScope): app.flow.PreferenceStore =
        app.flow.PreferenceStore(preferences, org.readium.r2.navigator.epub.EpubPreferences::class, checkNotNull(bookRepository.get(bookId)), scope)
            .apply { open() }

    /** The publication of an open book; throws when [bookId] is not open. */
    fun getPublication(bookId: Long): Publication =
        stores[bookId]?.store ?: throw IllegalStateException("Book $bookId is not open.")

    /** Closes the book [bookId] if it is open (CloseBookAction). */
    fun closeBook(bookId: Long) {
        CloseBookAction(bookId, this, null).invoke(null)
    }

    /** The highlights of the book, in reading order, again after each change of the table. */
    fun getHighlightsFlow(bookId: Long): Flow<List<Highlight>> {
        val dao = bookRepository.dao
        // Each invalidation of the table re-runs the query.
        return dao.database.invalidationTracker.createFlow("HIGHLIGHTS").map {
            @Suppress("UNCHECKED_CAST")
            performSuspending(dao.database, true, false, HighlightQuery(bookId, dao, 0)) as List<Highlight>
        }
    }

    /**
     * Stores a new highlight of the book, as SuspendHttpRequest's kind 0 does; a locator without a
     * progression is stored with 0.0.
     */
    suspend fun addHighlight(bookId: Long, locator: org.readium.r2.shared.publication.Locator, style: HighlightStyle, tint: Int, annotation: String) {
        val dao = bookRepository.dao
        val highlight = Highlight(
            0L, System.currentTimeMillis(), bookId, style, tint, locator.href.toString(), locator.mediaType.toString(),
            locator.title, locator.locations.totalProgression ?: locator.locations.progression ?: 0.0,
            locator.locations, locator.text, annotation,
        )
        // Writes inside a transaction, not read-only.
        performSuspending(dao.database, false, true, QueryBlock(dao, highlight, 8))
    }
}
