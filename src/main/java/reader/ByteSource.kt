/*
 * Async, range-based byte reads that report through Result.
 */
package reader

import result.Result

/** Bytes read by range, as DeferredInputStream reads them. */
interface ByteSource {
    suspend fun size(): Result

    suspend fun readRange(range: LongRange?): Result

    fun close()
}
