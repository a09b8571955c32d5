/*
 * Runs one startup job chosen by kind; only the bundled-book import exists, and any other kind
 * throws.
 */
package actions

import app.importer.BookImporter
import app.importer.ImportRequest
import appcontext.AppContextHolder
import com.fenbefen.mx.App
import java.io.File
import kotlinx.coroutines.CoroutineScope
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.shared.util.toUrl
import registry.AppRegistry

/**
 * The body App launches last in onCreate, chosen by kind: 2 imports the bundled book
 * (filesDir/mx.epub) unless a book from that file is already in the database, and records its id
 * in App.bundledBookId.
 */
class StartupTask(val kind: Int, val label: Int, val state: Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> {
                val file = File(AppContextHolder.context.filesDir, "mx.epub")
                // Books are looked up by this URL string, so a later launch finds the book already
                // stored and skips the import.
                val href = file.toUrl().toString()
                val repository = AppRegistry.bookRepository
                val book = repository.findByHref(href) ?: run {
                    // The outcome also goes to the importer's channel.
                    BookImporter.handleImportRequest(AppRegistry.importer, Try.success(ImportRequest(file, MediaType.EPUB)))
                    // The book is looked up again after the import to get its id; if the import
                    // stored nothing, this is null.
                    repository.findByHref(href)
                }
                // -1 marks that no bundled book is available.
                App.bundledBookId = book?.id ?: -1
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
