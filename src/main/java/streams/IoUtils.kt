/*
 * Reads a bounded number of bytes from a stream.
 */
package streams

import java.io.InputStream

object IoUtils {
    /** Reads at most [limit] bytes of [stream], fewer when it ends first. */
    fun readLimited(stream: InputStream, limit: Long): ByteArray {
        // limit must be non-negative and fit in an Int, because the whole buffer is allocated up
        // front.
        val bytes = ByteArray(limit.toInt())
        var read = 0
        while (read < bytes.size) {
            val count = stream.read(bytes, read, bytes.size - read)
            if (count < 0) break
            read += count
        }
        // For example, with limit 10 and a stream that ends after 4 bytes, it returns a 4-byte
        // copy.
        return bytes.copyOf(read)
    }
}
