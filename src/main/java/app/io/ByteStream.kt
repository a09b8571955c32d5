/*
 * A suspending byte source: readAt takes a range, or null for all bytes, and close ends its use.
 */
package app.io

import core.AbsoluteUri
import core.Result

/** A source of bytes read by range (the app.io wrappers' resource). */
interface ByteStream {
    val info: AbsoluteUri?

    suspend fun readAt(range: LongRange?): Result

    suspend fun readChunk(): Result

    suspend fun readStream(): Result

    fun close()
}
