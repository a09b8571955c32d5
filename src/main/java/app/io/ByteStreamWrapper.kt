package app.io

import buffer.RangeBuffer
import core.AbsoluteUri
import core.BytesResult
import core.ErrorResult
import core.Result
import range.check
import range.clip

// number of most recently read bytes kept in the range buffer
private const val BUFFER_SIZE = 64

/**
 * Wrapper around some other instance of [app.io.ByteStream].
 *
 * Created with a [ResourceCreator], the wrapped stream is instantiated lazily on first use.
 * Created with a stream, the most recently read bytes are buffered so that range reads
 * starting inside the buffer only fetch the remaining bytes from the stream.
 */
class ByteStreamWrapper : ByteStream {

    // true if reads of a given stream are buffered,
    // false if the stream is created lazily by the factory
    private val buffered: Boolean

    private val factory: ResourceCreator?

    private val last: RangeBuffer?

    private lateinit var _resource: ByteStream

    /**
     * Lazy mode: no stream exists until resolveDelegate runs, and no range buffer is kept.
     */
    constructor(factory: ResourceCreator) {
        this.buffered = false
        this.factory = factory
        this.last = null
    }

    /**
     * Buffered mode: the stream is given up front, and the buffer is used only once a read has set
     * its offset.
     */
    constructor(resource: ByteStream) {
        this.buffered = true
        this.factory = null
        this._resource = resource
        this.last = RangeBuffer(ByteArray(BUFFER_SIZE))
    }

    override suspend fun readAt(range: LongRange?) =
        if (buffered) readRange(range) else resolveDelegate().readAt(range)

    /**
     * In buffered mode, chunk and whole-stream reads go straight to the stream and neither use nor
     * refill the range buffer.
     */
    override suspend fun readChunk() =
        if (buffered) _resource.readChunk() else readFrom()

    override suspend fun readStream() =
        if (buffered) _resource.readStream() else loadFrom()

    /**
     * In lazy mode, a stream that was never created is not created just to be closed.
     */
    override fun close() {
        if (!buffered) {
            if (::_resource.isInitialized)
                _resource.close()
            return
        }

        _resource.close()
    }

    override val info: AbsoluteUri?
        get() = if (buffered) _resource.info else null

    private suspend fun readRange(range: LongRange?): Result {
        val stream = _resource

        // A null range is passed through unbuffered and leaves the buffer as it was.
        range ?: return stream.readAt(null)

        val span = range.clip()

        span.check()

        // just return an empty byte array if the span is empty
        if (span.isEmpty())
            return BytesResult(ByteArray(0))

        // Never null here, because the buffered constructor always sets it.
        val buffer = last!!

        var offset = buffer.offset

        if (offset != null) {
            val windowOffset = offset
            val windowUpper = offset + BUFFER_SIZE

            // check whether we need to read from the
            // remote source or whether we can we use
            // the data from the buffer
            val byteStart = span.first
            val byteEnd = span.last

            val lowerBoundOk = windowOffset <= byteStart && byteStart < windowUpper
            // The span must start inside the window and end at or after its last byte, so slice
            // can take the whole tail of the buffer. With window 100..163, span 130..199
            // qualifies, while 130..150 is read from the stream.
            val upperBoundOk = windowUpper <= byteEnd + 1L

            // use buffered data only if both the lower
            // and the upper boundary is within the buffered range
            if (!lowerBoundOk || !upperBoundOk)
                offset = null
        }

        val result = when (offset) {
            null -> stream.readAt(span)
            else -> slice(offset, buffer.data, span)
        }

        // ensure that we put the last bytes into the buffer, which
        // is of a specific size defined by BUFFER_SIZE
        if (result is BytesResult) {
            val values = result.value as ByteArray

            // Shorter results leave the buffer unchanged. For span 0..99 (100 bytes), the offset
            // becomes 36 and bytes 36..99 are kept.
            if (values.size >= BUFFER_SIZE) {
                // set start offset
                buffer.offset = (span.first + values.size - BUFFER_SIZE).toInt()

                // copy the most recent bytes into our buffer
                values.copyInto(buffer.data, 0, values.size - BUFFER_SIZE)
            }
        }

        return result
    }

    /**
     * Retrieves the remainder chunk.
     */
    private suspend fun readFrom() = resolveDelegate().readChunk()

    /**
     * Loads the stream in it's entirety.
     */
    private suspend fun loadFrom() = resolveDelegate().readStream()

    /**
     * Utility function to slice a result to a range.
     *
     * There are scenarios in which the provided offset may overlap with the provided stream, in such
     * case we need to combine the data of the buffer with the retrieved data of the underlying stream.
     *
     * @param offset the offset of the stored buffer.
     * @param head the stored head buffer.
     * @param body the boundary to be retrieved.
     *
     * @return the sliced or nested result.
     */
    private suspend fun slice(offset: Int, head: ByteArray, body: LongRange): Result {
        val byteStart = body.first
        val byteEnd = body.last

        require(byteStart >= offset)

        // make sure that the head data is fully included
        require(byteEnd + 1L >= offset + head.size)

        // With offset 100 and span 130..199, headChunk is 30 and lastChunk is 34. The stream is
        // asked for 164..199 (36 bytes), and the result holds 70.
        val headChunk = (byteStart - offset).toInt()
        val lastChunk = head.size - headChunk

        // Only bytes past the buffer's end are fetched, since the tail starts at offset +
        // head.size.
        val tail = _resource.readAt(
                LongRange(
                    body.first + lastChunk,
                    byteEnd
                )
            )

        return when (tail) {
            is BytesResult -> {
                val lastBody = tail.value as ByteArray

                // build a new byte array that stores the final sliced bytes
                val finalBody = ByteArray(lastBody.size + lastChunk)

                // copy last data from the range buffer
                head.copyInto(
                    destination = finalBody,
                    startIndex = headChunk
                )

                // copy data retrieved from the delegate,
                // right next to our buffered data
                lastBody.copyInto(
                    destination = finalBody,
                    destinationOffset = lastChunk
                )

                BytesResult(finalBody)
            }

            is ErrorResult -> ErrorResult(tail.value)
        }
    }

    override fun toString(): String {
        if (buffered)
            return super.toString()

        // Printing never creates the lazy stream.
        if (::_resource.isInitialized) {
            return "${javaClass.simpleName}($_resource)"
        }

        return "${javaClass.simpleName}(...)"
    }

    /**
     * Resolves the delegate and ensures that it's
     * available for future invocations.
     */
    private suspend fun resolveDelegate(): ByteStream {
        // Created at most once and reused afterwards. factory is set only by the lazy constructor,
        // while the buffered one has already set _resource.
        if (!::_resource.isInitialized) {
            _resource = factory!!.invoke()
        }

        return _resource
    }

}
