/*
 * Performs suspending reads from a position-based byte source, for callers that run it inside
 * runBlocking. The constructor used picks the kind. The first kind reads up to size bytes at a
 * DeferredInputStream's current position and leaves advancing that position to the caller. The
 * second kind fills a ByteBuffer from a CoroutineSource and advances the source's position itself.
 * Errors from the link pass through the source's callback before getOrThrow raises them.
 */
package failure

import coroutine.CoroutineSource
import range.RangeUtils
import result.BytesResult
import result.ErrorResult
import util.DimensionUtils
import java.nio.ByteBuffer

/**
 * Suspending reads used from blocking code: kind 0 reads the next chunk of a
 * [DeferredInputStream], kind 1 fills a [ByteBuffer] from a [CoroutineSource].
 */
class ChunkReader private constructor(
    private val kind: Int,
    private val input: DeferredInputStream?,
    private val size: Int,
    private val source: CoroutineSource?,
    private val buffer: ByteBuffer?,
) {
    constructor(input: DeferredInputStream, size: Int) : this(0, input, size, null, null)

    constructor(source: CoroutineSource, buffer: ByteBuffer) : this(1, null, 0, source, buffer)

    suspend fun read(): Any? =
        when (kind) {
            0 -> readChunk(input!!)
            else -> readInto(source!!, buffer!!)
        }

    private suspend fun readChunk(input: DeferredInputStream): Any? {
        val readable = input.readable
        val pos = input.position
        // The range is built from the current position and position plus size, so position 100
        // with size 50 passes 100 and 150.
        val range = RangeUtils.rangeOf(pos, size + pos)

        val result = readable.readRange(range)
        // unwrap returns the bytes or throws the stream's wrapped error. DeferredInputStream.read
        // then adds the chunk length to its position.
        return input.unwrap(result)
    }

    private suspend fun readInto(source: CoroutineSource, buffer: ByteBuffer): Int {
        val transform = source.callback
        val link = source.link

        // Total size of the source, with errors mapped through the callback
        val sizeResource = link.size()
        val sizeObj = when (sizeResource) {
            is BytesResult -> BytesResult(sizeResource.value)
            is ErrorResult -> ErrorResult(transform(sizeResource.value))
        }

        val total = DimensionUtils.getOrThrow(sizeObj) as Number
        val totalLong = total.toLong()

        val startPos = source.position
        // At or past the end, -1 is returned, as stream reads do at end of data.
        if (startPos >= totalLong) return -1

        val space = buffer.remaining()
        val left = totalLong - startPos
        // The count is the smaller of the buffer's free space and the bytes left. For example,
        // total 1000, position 900 and 4096 free gives 100.
        val count = if (space > left) left.toInt() else space

        // A count of zero arises when the buffer has no free space, and this throws instead of
        // returning 0.
        if (count <= 0) {
            throw IllegalStateException("Check failed.")
        }

        val pos = source.position
        val range = RangeUtils.rangeOf(pos, count + pos)

        val result = link.readRange(range)
        val chunk = when (result) {
            is BytesResult -> BytesResult(result.value)
            is ErrorResult -> {
                val error = result.value
                val mapped = transform(error)
                ErrorResult(mapped)
            }
        }

        val entityBytes = DimensionUtils.getOrThrow(chunk) as ByteArray
        // A short or long chunk is rejected, so the buffer and position advance by exactly count.
        if (entityBytes.size != count) {
            throw IllegalStateException("Check failed.")
        }

        buffer.put(entityBytes, 0, count)
        // Advancing the shared position makes the next call continue where this one ended.
        source.position += count.toLong()
        return count
    }
}
