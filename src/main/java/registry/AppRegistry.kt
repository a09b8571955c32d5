/*
 * Holds the reader's process-wide singletons in one object, so any code can reach the services,
 * storage directory, repositories and importer without passing them along. The lateinit fields
 * throw UninitializedPropertyAccessException if read before they are assigned, so callers must run
 * after startup sets them. Both dataStore accessors reach the same store, because
 * preferencesDataStore keeps one instance per process for the file name.
 */
package registry

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.importer.BookImporter
import appcontext.AppContextHolder
import books.BookRepository
import java.io.File
import reader.ReaderRepository
import services.ReaderServices

/**
 * The reader's process-wide objects, set by App.onCreate in order (also named app.AppContainer).
 */
object AppRegistry {
    lateinit var services: ReaderServices
    lateinit var storageDir: File
    lateinit var bookRepository: BookRepository
    lateinit var importer: BookImporter
    lateinit var readerRepository: ReaderRepository

    /** The app's preferences (currentBookId, the reader's settings). */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences")

    /** The same preferences, for code without a context of its own. */
    val dataStore: DataStore<Preferences> get() = AppContextHolder.context.dataStore
}
