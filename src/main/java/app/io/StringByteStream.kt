/*
 * Serves a lazily produced string as bytes: the string is made once, on the first await, and each
 * read encodes it again.
 */
package app.io

import core.AbsoluteUri
import core.BytesResult
import core.Result
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * The bytes of a string that [data] supplies on first use; [StringSource] reads through it.
 *
 * readChunk gives the [profile], readStream the length in bytes.
 */
class StringByteStream(private val profile: ReadOnlyMap, data: suspend () -> String) : ByteStream {

    /**
     * With LAZY, data runs only when first awaited, and the Deferred then keeps the string for
     * every later read.
     */
    val stringData: Deferred<String> = GlobalScope.async(start = CoroutineStart.LAZY) { data() }

    override val info: AbsoluteUri?
        get() = null

    override suspend fun readAt(range: LongRange?): Result {
        val bytes = stringData.await().toByteArray()
        if (range == null) return BytesResult(bytes)
        // Example with five bytes: range 3..10 gives first 3 and last 4, so two bytes; range 7..9
        // gives first 5 and last 4, so an empty array.
        val first = range.first.coerceIn(0L, bytes.size.toLong()).toInt()
        val last = range.last.coerceAtMost(bytes.size - 1L).toInt()
        return BytesResult(if (last < first) ByteArray(0) else bytes.copyOfRange(first, last + 1))
    }

    override suspend fun readChunk(): Result = BytesResult(profile)

    override suspend fun readStream(): Result = BytesResult(stringData.await().toByteArray().size.toLong())

    override fun close() {}
}
