/*
 * Every read suspends and returns a Try, so a failed read of bytes, length or metadata comes back
 * as a ReadFailure; close does not suspend.
 */
package app.io

import failure.ReadFailure
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.Try

/** The bytes of a resource at [sourceUrl], read whole or by range; only used as a type. */
interface DataSource {
    val sourceUrl: AbsoluteUrl?

    suspend fun fetchPart(resource: LongRange?): Try<ByteArray, ReadFailure>

    suspend fun getContentLength(): Try<Long, ReadFailure>

    suspend fun getMetadata(): Try<ReadOnlyMap, ReadFailure>

    fun close()
}
