/*
 * Turns a URL into a stored book by retrieving the asset, opening it as a publication, saving its
 * cover, inserting a Book row and writing the new row's id to the currentBookId preference. Each
 * stage that fails ends the import with a Try.Failure holding an ImportFailure that wraps the
 * mapped error, and a failed insert also deletes the stored cover. handleImportRequest unwraps a
 * request given as a Try, runs importPublication and sends exactly one event on channel for either
 * outcome. The lateinit fields are read directly, so each one used must be assigned before an
 * import runs, or reading it throws UninitializedPropertyAccessException.
 */
package app.importer

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.room.util.performSuspending
import app.highlights.LogDispatcher
import books.BookRepository
import java.io.File
import java.util.Date
import java.util.Objects
import app.model.Book
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import listeners.PublicationRetriever
import org.json.JSONException
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.DebugError
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.asset.AssetRetriever
import org.readium.r2.shared.util.file.FileSystemError
import org.readium.r2.shared.util.format.FormatHints
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.shared.util.toUrl
import org.readium.r2.streamer.PublicationOpener
import persistence.DaoCallable
import registry.AppRegistry

// Imports publications into the bookshelf: App sets every field before the first import.
class BookImporter {

    /**
     * Its booksDao supplies both the DAO and the database that the insert runs on.
     */
    lateinit var bookRepository: BookRepository

    /**
     * storeCover returns a Try holding the stored cover File, and its failure value is wrapped as
     * FileSystemError.IO.
     */
    lateinit var coverStorage: CoverStorage

    lateinit var publicationOpener: PublicationOpener

    /**
     * Resolves the URL into an asset whose format also gives the media type saved with the book.
     */
    lateinit var assetRetriever: AssetRetriever

    lateinit var publicationRetriever: PublicationRetriever

    /** Where each import's outcome is sent: ImportEvents.succeeded or an ImportFailedEvent. */
    lateinit var channel: Channel<Any>

    lateinit var coroutineScope: CoroutineScope

    /**
     * Returns Try.Success(Unit) only once the book row exists and currentBookId points to it, and
     * every earlier stop returns a Try.Failure of ImportFailure.
     */
    @Throws(JSONException::class)
    suspend fun importPublication(url: AbsoluteUrl, mediaType: MediaType?, coverUrl: AbsoluteUrl?): Try<Unit, ImportError> {
        val retriever = assetRetriever
        // With no media type the asset is resolved from empty format hints, so the caller does not
        // have to supply a format.
        val assetResult = if (mediaType == null) {
            retriever.retrieve(url, FormatHints())
        } else {
            retriever.retrieve(url, mediaType)
        }
        // A read problem keeps only its cause, while an unsupported format or an unsupported
        // scheme both become UnsupportedPublicationError.
        val asset = when (assetResult) {
            is Try.Success -> assetResult.value
            is Try.Failure -> {
                val error = assetResult.value
                // The when has no else branch, so a new subtype of RetrieveUrlError will not
                // compile until it is mapped here.
                val publicationError: PublicationError = when (error) {
                    is AssetRetriever.RetrieveUrlError.Reading -> PublicationReadError(error.cause)
                    is AssetRetriever.RetrieveUrlError.FormatNotSupported -> UnsupportedPublicationError(error)
                    is AssetRetriever.RetrieveUrlError.SchemeNotSupported -> UnsupportedPublicationError(error.scheme, error.cause)
                }
                return Try.Failure(ImportFailure(publicationError))
            }
        }

        // The opener is told that user interaction is not allowed, and a failed open is handled
        // after the success block rather than inside it.
        val openResult = publicationOpener.open(asset, allowUserInteraction = false)
        if (openResult is Try.Success) {
            val publication = openResult.value
            // The cover is stored before the insert so that its path can be saved in the new row.
            val coverFile = when (val coverResult = coverStorage.storeCover(publication, coverUrl)) {
                is Try.Success -> coverResult.value
                is Try.Failure -> return Try.Failure(ImportFailure(FileSystemError.IO(coverResult.value)))
            }

            val repository = bookRepository
            val bookMediaType = asset.format.mediaType
            // The creation time is stored as milliseconds since the epoch.
            val creation = Date().time
            val manifest = publication.manifest
            // Missing metadata never blocks the import. The title falls back to the file name, and
            // the author and identifier fall back to empty strings.
            val title = manifest.metadata.title ?: url.toFile()?.name ?: url.toString()
            val author = manifest.metadata.authors.firstOrNull()?.name ?: ""
            val href = url.toString()
            val identifier = manifest.metadata.identifier ?: ""
            // The id argument is null so the row's id comes from the insert below, and the media
            // type and cover are stored as strings.
            val book = Book(null, creation, href, title, author, identifier, "{}", bookMediaType.toString(), coverFile.path)
            val booksDao = repository.booksDao
            // The insert runs through performSuspending on the DAO's database, and its result is
            // read as a Number and converted to Long.
            val id = (performSuspending(booksDao.database, false, true, DaoCallable(booksDao, book, 6)) as Number).toLong()
            if (id == -1L) {
                // Deleting the cover leaves no stored file behind for a book that has no row.
                coverFile.delete()
                return Try.Failure(ImportFailure(DebugError("Could not insert book into database.", null)))
            }

            val preferences = AppRegistry
            val key = intPreferencesKey("currentBookId")
            // The new id is stored as an Int because the key is an int preference.
            preferences.dataStore.updateData { current ->
                current.toMutablePreferences().apply { this[key] = id.toInt() }
            }
        }
        if (openResult is Try.Failure) {
            val error = openResult.value
            // Open errors are logged first and then mapped like retrieval errors, and only Reading
            // keeps its cause.
            LogDispatcher.logDebug("Error while opening publication: " + Objects.toString(error))
            val publicationError: PublicationError = when (error) {
                is PublicationOpener.OpenError.Reading -> PublicationReadError(error.cause)
                is PublicationOpener.OpenError.FormatNotSupported -> UnsupportedPublicationError(error)
            }
            return Try.Failure(ImportFailure(publicationError))
        }
        // Reached only when opening, cover storage and insertion have all succeeded.
        return Try.Success(Unit)
    }

    companion object {
        // Imports the requested publication and reports the outcome on the event channel.
        @JvmStatic
        @Throws(JSONException::class)
        suspend fun handleImportRequest(importer: BookImporter, request: Try<*, *>) {
            val channel = importer.channel
            // A failed request is passed on as a Failure with the same value, so it never reaches
            // importPublication.
            val result: Try<*, *> = when (request) {
                is Try.Success -> {
                    // The cast assumes the success value is an ImportRequest, and any other type
                    // throws ClassCastException.
                    val importRequest = request.value as ImportRequest
                    importer.importPublication(
                        importRequest.url.toUrl(),
                        importRequest.mediaType,
                        importRequest.coverUrl
                    )
                }
                is Try.Failure -> Try.Failure<Any?, Any?>(request.value)
            }
            if (result is Try.Success) {
                // send suspends until the channel accepts the event.
                channel.send(ImportEvents.succeeded)
            }
            if (result is Try.Failure) {
                // The failure event carries no detail of which stage failed.
                channel.send(ImportFailedEvent())
            }
        }
    }
}
