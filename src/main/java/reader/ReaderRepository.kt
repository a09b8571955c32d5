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

    private val publications = mutableMapOf<Long, Publication>()

    /** Opens the book [bookId] from its file, or gives it again when it is already open. */
    suspend fun openBook(bookId: Long): Try<Publication, Error> {
        publications[bookId]?.let { return Try.success(it) }
        val book = bookRepository.get(bookId) ?: return Try.failure(DebugError("No book $bookId in the database."))
        val url = AbsoluteUrl(book.href) ?: return Try.failure(DebugError("Bad book URL ${book.href}"))
        val asset = when (val result = services.assetRetriever.retrieve(url, MediaType(book.rawMediaType) ?: MediaType.EPUB)) {
            is Try.Success -> result.value
            is Try.Failure -> return Try.failure(result.value)
        }
        return when (val result = services.publicationOpener.open(asset, allowUserInteraction = false)) {
            is Try.Success -> Try.success(result.value.also { publications[bookId] = it })
            is Try.Failure -> Try.failure(result.value)
        }
    }

    /** The publication of an open book; throws when [bookId] is not open. */
    fun getPublication(bookId: Long): Publication =
        publications[bookId] ?: throw IllegalStateException("Book $bookId is not open.")

    fun closeBook(bookId: Long) {
        publications.remove(bookId)?.close()
    }
}
