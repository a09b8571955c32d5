/*
 * Feeds a media player from a ByteBuffer, whose limit is taken as the media's size.
 */
package app.media

import android.media.MediaDataSource
import java.nio.ByteBuffer

/** Media read from a byte buffer, up to its limit. */
class ByteBufferDataSource(private val buffer: ByteBuffer) : MediaDataSource() {
    override fun readAt(position: Long, bytes: ByteArray, offset: Int, size: Int): Int {
        if (position >= buffer.limit()) return -1
        buffer.position(position.toInt())
        // Example: with limit 100, position 90 and size 32, 10 bytes remain, so 10 bytes are
        // copied.
        val count = minOf(size, buffer.remaining())
        buffer.get(bytes, offset, count)
        return count
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}
