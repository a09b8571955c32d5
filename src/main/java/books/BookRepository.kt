/*
 * Wraps Room queries on one DAO's database. get and findByHref run BookQuery through suspending
 * read-only calls. getLastLocator blocks the calling thread and turns the stored progression JSON
 * into a Locator.
 */
package books

import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.highlights.BookQuery
import app.highlights.HighlightDao
import app.model.Book
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

/**
 * The books, bookmarks and highlights of the reader's database (also imported as data. and
 * book.BookRepository).
 */
class BookRepository(val dao: HighlightDao) {

    /** The same DAO, under the name the importer reads. */
    val booksDao: HighlightDao get() = dao

    suspend fun get(id: Long): Book? = performSuspending(dao.database, true, false, BookQuery(id, dao, 0)) as Book?

    /** The first book imported from [href], the URL of its file. */
    suspend fun findByHref(href: String): Book? = performSuspending(dao.database, true, false, BookQuery(href, dao, 1)) as Book?

    /** The saved reading position of the book, null when none is saved; reads on the calling thread. */
    fun getLastLocator(bookId: Long): Locator? {
        // No book, or no stored progression, gives null; malformed progression text makes the
        // JSONObject constructor throw JSONException.
        val book = performBlocking(dao.database, true, false, BookQuery(bookId, dao, 0)) as Book?
        return book?.progression?.let { Locator.fromJSON(JSONObject(it)) }
    }
}
