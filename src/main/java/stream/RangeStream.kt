/*
 * Counts the bytes read from a response's connection stream, starting from the range's first
 * offset, so count is the absolute position reached in the resource.
 */
package stream

import app.media.HttpResponseBody
import java.io.InputStream

/** The body of a ranged response; [count] counts the bytes delivered, from [start]. */
class RangeStream(body: HttpResponseBody, start: Long) : InputStream() {
    private val input = body.connection.inputStream

    var count: Long = start
        private set

    /**
     * End of stream (-1) leaves count unchanged.
     */
    override fun read(): Int = input.read().also { if (it != -1) count++ }

    /**
     * For example, with start 100, a read returning 50 makes count 150.
     */
    override fun read(b: ByteArray, off: Int, len: Int): Int = input.read(b, off, len).also { if (it > 0) count += it }

    override fun skip(n: Long): Long = input.skip(n).also { count += it }

    override fun close() {
        input.close()
    }
}
