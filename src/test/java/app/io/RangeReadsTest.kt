/*
 * Tests three byte-range readers with objects built in the test. A ByteStream clamps ranges to 100
 * bytes behind ByteStreamWrapper. A CoroutineSource reports a 3 GiB size to ChunkReader. An
 * HttpURLConnection subclass, with a set response code and recorded close and disconnect calls,
 * reaches HttpRangeSource through an HttpClient that returns it for every request.
 */
package app.io

import app.epub.model.HttpClient
import app.media.HttpRangeSource
import app.media.HttpRequest
import app.media.HttpResponse
import app.media.HttpResponseBody
import app.media.HttpStreamResponse
import coroutine.CoroutineSource
import core.AbsoluteUri
import failure.ChunkReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.Try
import org.robolectric.RobolectricTestRunner
import reader.ByteSource

/** Reads by byte range: the buffered wrapper, the chunk reader and the HTTP range source. */
@RunWith(RobolectricTestRunner::class)
class RangeReadsTest {
    /**
     * Byte i holds the value i, so a slice shows by its contents which offsets it came from.
     */
    private val bytes = ByteArray(100) { it.toByte() }

    @Test
    fun bufferedWrapperKeepsTheBytesOfAShortRead() = runBlocking {
        val stream = object : ByteStream {
            override val info: AbsoluteUri? = null
            // Both ends clamp to 100, so a range past the end yields fewer bytes or none, and the
            // wrapper must pass on these short reads.
            override suspend fun readAt(range: LongRange?) =
                Try.Success<Any?, Any?>(bytes.copyOfRange(range!!.first.toInt().coerceAtMost(100), (range.last + 1).toInt().coerceAtMost(100)))
            override suspend fun readChunk() = readAt(0L..99L)
            override suspend fun readStream() = readAt(0L..99L)
            override fun close() {}
        }
        val wrapper = ByteStreamWrapper(stream)
        // Asking for 0..199 returns all 100 bytes, and the wrapper does not pad a short read.
        assertEquals(100, ((wrapper.readAt(0L..199L) as Try.Success).value as ByteArray).size)
        // Nothing stands past byte 99, and bytes 40..99 are not 140..199.
        assertEquals(0, ((wrapper.readAt(140L..199L) as Try.Success).value as ByteArray).size)
        assertArrayEquals(bytes.copyOfRange(40, 100), (wrapper.readAt(40L..99L) as Try.Success).value as ByteArray)
    }

    @Test
    fun chunkReaderReadsFromASourceOverTwoGibibytes() = runBlocking {
        val source = object : CoroutineSource {
            override val callback: (Any?) -> Any? = { it }
            override var position = 0L
            override val link = object : ByteSource {
                // 3L shl 30 is 3 GiB, which is more than Int.MAX_VALUE, so the size does not fit
                // in an Int.
                override suspend fun size() = Try.Success<Any?, Any?>(3L shl 30)
                // Returns zeros sized to the range, so only the count of bytes matters.
                override suspend fun readRange(range: LongRange?) = Try.Success<Any?, Any?>(ByteArray(range!!.count()))
                override fun close() {}
            }
        }
        // The 16-byte buffer is filled in one read from position 0, and the position then moves to
        // 16.
        assertEquals(16, ChunkReader(source, ByteBuffer.allocate(16)).read())
        assertEquals(16L, source.position)
    }

    /**
     * The body is 100 zero bytes and the response code is fixed; connect does nothing, so no
     * socket opens.
     */
    private class Connection(private val code: Int) : HttpURLConnection(URL("http://127.0.0.1/book")) {
        var closed = false
        var disconnected = false
        private val body = object : ByteArrayInputStream(ByteArray(100)) {
            // Only this override sets closed, so the flag shows that the body stream itself was
            // closed.
            override fun close() { closed = true }
        }
        override fun getInputStream(): InputStream = body
        override fun getResponseCode() = code
        override fun disconnect() { disconnected = true }
        override fun usingProxy() = false
        override fun connect() {}
    }

    private fun source(connection: Connection) = HttpRangeSource(AbsoluteUrl("http://127.0.0.1/book")!!, object : HttpClient {
        // Every request gets the same connection, wrapped both as a response carrying its code and
        // as the response body.
        override suspend fun execute(request: HttpRequest): Try<HttpStreamResponse, Error> = Try.Success(
            HttpStreamResponse(HttpResponse(request, request.url, connection.responseCode, emptyMap(), null), HttpResponseBody(connection))
        )
    })

    @Test
    fun rangeSourceReleasesItsConnections() = runBlocking {
        val ranged = Connection(206)
        val source = source(ranged)
        // 206 is accepted, and only the 10 bytes of 0..9 come back even though the body holds 100.
        assertEquals(10, (source.fetchPart(0L..9L) as Try.Success).value.size)
        source.close()
        assertTrue("the open range stream is closed with the source", ranged.closed)

        // A server that ignores the range answers 200: refused, and its connection let go.
        val whole = Connection(200)
        // A fresh source is used, so a 200 answer is refused on its own, with nothing left from
        // the first source.
        assertTrue(source(whole).fetchPart(5L..9L) is Try.Failure)
        assertTrue(whole.disconnected)
    }
}
