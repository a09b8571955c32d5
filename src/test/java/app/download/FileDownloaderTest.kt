/*
 * Runs FileDownloader against an in-process HttpServer on a free loopback port with two routes:
 * one always answers 404, and one sends 8 KiB and then blocks on a latch. The test checks that a
 * refused status surfaces as OpenFailureException carrying the code, and that cancelling mid-copy
 * ends in CancellationException.
 */
package app.download

import com.sun.net.httpserver.HttpServer
import core.OpenFailureException
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.readium.r2.shared.util.Url
import org.readium.r2.shared.util.mediatype.MediaType

/** Downloads from a local server: a refused status and a cancelled copy reach the caller as they are. */
class FileDownloaderTest {
    /**
     * Holds the slow route open until the test or tearDown releases it.
     */
    private val release = CountDownLatch(1)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A length of -1 means the response has no body.
        createContext("/missing") { it.sendResponseHeaders(404, -1); it.close() }
        createContext("/slow") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.write(ByteArray(8192))
            exchange.responseBody.flush()
            release.await()
            // The client may be gone by the time of this write, and runCatching keeps the handler
            // from throwing.
            runCatching { exchange.responseBody.write(ByteArray(8192)); exchange.close() }
        }
        start()
    }
    private val destination = File.createTempFile("download", ".bin")

    private fun downloader(path: String) =
        FileDownloader(Url("http://127.0.0.1:${server.address.port}$path")!!, MediaType.BINARY, destination) {}

    @After
    fun tearDown() {
        // Counting down frees a handler still blocked on the slow route, so its thread does not
        // stay waiting after stop.
        release.countDown()
        server.stop(0)
        destination.delete()
    }

    @Test
    fun statusFailureCarriesItsCodeAndCancellationPropagates() {
        // runCatching catches what runBlocking rethrows from the download.
        val refused = runCatching { runBlocking { downloader("/missing")(this) } }.exceptionOrNull()
        val status = (refused as OpenFailureException).error.cause
        assertEquals(404, (status as VodThumbnailPresenter).status)

        var thrown: Throwable? = null
        runBlocking {
            val job = launch(Dispatchers.IO) {
                try { downloader("/slow")(this) } catch (t: Throwable) { thrown = t }
            }
            // Waits until at least 2048 of the first 8192 bytes are on disk, so the copy is known
            // to have begun.
            while (destination.length() < 2048) Thread.sleep(10)
            job.cancel()
            // The release comes after cancel, so the server's second write happens only once the
            // job is already cancelled.
            release.countDown()
            // join returns only after the catch block has recorded thrown.
            job.join()
        }
        assertTrue("was $thrown", thrown is CancellationException)
    }
}
