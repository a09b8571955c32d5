/*
 * Checks that application start imports a bundled EPUB only once, and that the reader repository
 * can open it. App.onCreate launches a startup task. awaitBookId polls the book repository for the
 * row whose href is filesDir/mx.epub and returns once App.bundledBookId equals that row's id. The
 * test then resets bundledBookId and calls onCreate again, waits for this second start, and
 * confirms no extra row appeared.
 */
package com.fenbefen.mx

import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.shared.util.toUrl
import org.robolectric.RobolectricTestRunner
import registry.AppRegistry

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Waits (polling, 20 s at most) until the startup task launched by App.onCreate has recorded the
     * id of the book imported from this app's filesDir/mx.epub. (Statics outlive a test, so an id
     * left by an earlier test's app does not count.)
     */
    private suspend fun awaitBookId(app: App): Long {
        val href = File(app.filesDir, "mx.epub").toUrl().toString()
        // Polls every 20 ms until 20 s after the call; running out of time surfaces as an
        // AssertionError.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            val id = AppRegistry.bookRepository.findByHref(href)?.id
            if (id != null && App.bundledBookId == id) return id
            delay(20)
        }
        throw AssertionError("the startup task recorded no book")
    }

    @Test
    fun startImportsBundledBookOnceAndReaderOpensIt() = runBlocking {
        // Robolectric has run App.onCreate: its last registry field is set.
        val app = ApplicationProvider.getApplicationContext<App>()
        val repository = AppRegistry.readerRepository
        val id = awaitBookId(app)
        val book = AppRegistry.bookRepository.get(id)!!
        assertEquals("星火小集", book.title)
        assertEquals("林晚舟", book.author)

        // A second start finds the book and inserts no other row.
        App.bundledBookId = -1
        app.onCreate()
        assertEquals(id, awaitBookId(app))
        // A duplicate import would be the next row, id + 1, so its absence shows the second start
        // reused the first row.
        assertNull(AppRegistry.bookRepository.get(id + 1))

        // getOrNull turns a failed open into null, and the !! then fails the test.
        val publication = repository.openBook(id).getOrNull()!!
        assertEquals("星火小集", publication.metadata.title)
        assertEquals(
            listOf("ch1", "ch2", "ch3", "ch4").map { "OEBPS/text/$it.xhtml" },
            publication.readingOrder.map { it.href.toString() },
        )
        val toc = publication.tableOfContents
        assertEquals(listOf("第一章 晨光", "第二章 山路", "第三章 夜读", "第四章 远方"), toc.map { it.title })
        assertEquals("溪边", toc[1].children.single().title)
        // The nested entry keeps its fragment anchor in its href.
        assertEquals("OEBPS/text/ch2.xhtml#stream", toc[1].children.single().href.toString())
        // Releases the publication opened above.
        repository.closeBook(id)
    }
}
