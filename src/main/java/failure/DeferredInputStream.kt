/*
 * Adapts a suspending ByteSource to a blocking InputStream by running each source call inside
 * runBlocking. A position field holds the read offset. Single-byte reads request one byte at that
 * offset, and bulk reads delegate to ChunkReader, which reads from the same position. The total
 * length is fetched once, on first need, and bounds available, reads and skips. Error results turn
 * into exceptions through wrapError.
 */
package failure

import kotlinx.coroutines.runBlocking
import range.RangeUtils
import reader.ByteSource
import result.BytesResult
import result.ErrorResult
import result.Result
import java.io.InputStream
import kotlin.coroutines.EmptyCoroutineContext

class DeferredInputStream(
    val readable: ByteSource,
    private val wrapError: (Any?) -> Throwable,
) : InputStream() {

    // Total length of the source, fetched on first use
    private val length: Lazy<Long> = lazy {
        // The size is fetched on the first available or skip call. An error result throws there,
        // through unwrap.
        runBlocking { (unwrap(readable.size()) as Number).toLong() }
    }
    private var closed = false
    private var markPosition = 0L
    var position = 0L

    private fun checkOpen() {
        if (closed) {
            throw IllegalStateException("InputStream is closed.")
        }
    }

    override fun available(): Int {
        checkOpen()
        return (length.value - position).toInt()
    }

    @Synchronized
    override fun read(): Int {
        checkOpen()
        // When no bytes remain, -1 is returned without touching the source.
        if (available() <= 0) return -1
        val array = runBlocking(EmptyCoroutineContext) {
            unwrap(readable.readRange(RangeUtils.rangeOf(position, position + 1)))
        } as ByteArray
        position++
        val value = array.first()
        // Masking maps the signed byte to 0..255, so a byte of -1 is returned as 255.
        return (value.toInt() and 0xff)
    }

    @Synchronized
    override fun read(
        b: ByteArray,
        off: Int,
        len: Int
    ): Int {
        checkOpen()
        if (available() <= 0) return -1
        // The request is capped at what remains. For example, len 8192 with 100 bytes left asks
        // for 100.
        val want = len.coerceAtMost(available())
        val chunk =
            runBlocking(EmptyCoroutineContext) { ChunkReader(this@DeferredInputStream, want).read() } as ByteArray
        // A chunk may be shorter than requested, and position advances only by the bytes actually
        // copied.
        check(chunk.size <= want)
        chunk.copyInto(b, off, 0, chunk.size)
        position += chunk.size.toLong()
        return chunk.size
    }

    // Returns the value of a successful result, or throws the mapped error
    fun unwrap(result: Result): Any? =
            when (result) {
                is BytesResult -> result.value
                is ErrorResult -> throw wrapError(result.value)
            }

    @Synchronized
    override fun close() {
        // Repeat calls do nothing.
        if (closed) return
        runBlocking { readable.close() }
        // The flag is set only after the source closes without throwing.
        closed = true
    }

    @Synchronized
    @Suppress("UNUSED_PARAMETER")
    override fun mark(readlimit: Int) {
        checkOpen()
        // readlimit is ignored. Since reads go by position, reset can return to the mark however
        // far reading has gone.
        markPosition = position
    }

    override fun markSupported(): Boolean = true

    @Synchronized
    override fun reset() {
        checkOpen()
        position = markPosition
    }

    @Synchronized
    override fun skip(n: Long): Long {
        checkOpen()
        // Skips stop at the end. For example, position 900, length 1000 and n 500 move to 1000 and
        // report 100 skipped.
        val end = (position + n).coerceAtMost(length.value)
        val skipped = end - position
        position = end
        return skipped
    }
}
