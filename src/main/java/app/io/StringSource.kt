package app.io

import core.AbsoluteUri
import kotlinx.coroutines.runBlocking

/**
 * Byte-stream implementation that operates on a string.
 *
 * The implementation uses the underlying
 * [app.io.StringByteStream] to implement consumption.
 *
 * @param string supplies the string to be processed.
 */
class StringSource(string: suspend () -> String) : ByteStream {

    /**
     * The profile is always empty, so no properties come with this source.
     */
    private val source = StringByteStream(
        profile = ReadOnlyMap(emptyMap()),
        data = { string() }
    )

    override suspend fun readAt(range: LongRange?) = source.readAt(range)

    override suspend fun readChunk() = source.readChunk()

    override suspend fun readStream() = source.readStream()

    override fun close() {
        source.close()
    }

    override val info: AbsoluteUri?
        get() = source.info

    /**
     * runBlocking blocks the calling thread until the string is available, so printing may wait on
     * the supplier.
     */
    override fun toString() = "${javaClass.simpleName}(${runBlocking { source.stringData.await() }})"
}
