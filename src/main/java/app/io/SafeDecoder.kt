package app.io

import core.BytesResult
import core.ErrorResult
import core.Result
import failure.MemoryFailure

/**
 * Implementation of the [app.io.BaseDecoder] that turns an [OutOfMemoryError]
 * raised by the decoding operation into an error result instead of crashing
 * the application itself.
 *
 * @param stream the wrapped byte stream.
 * @param transform the actual decoding operation.
 */
class SafeDecoder(
    stream: ByteStream,
    private val transform: suspend (ByteArray) -> Result
) : BaseDecoder(stream) {

    /**
     * Only OutOfMemoryError becomes a result, including one thrown by take. Any other exception
     * from take or transform propagates.
     */
    override suspend fun decodeBody(result: Result) = when(result) {
        is BytesResult -> try {
            val bytes = result.value as ByteArray
            transform.invoke(bytes)
        } catch (e: OutOfMemoryError) {
            ErrorResult(MemoryFailure(e))
        }

        is ErrorResult -> ErrorResult(result.value)
    }
}
