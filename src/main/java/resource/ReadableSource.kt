/*
 * Suspending access to one file's bytes, whole or by range, to its URI and to its metadata, which
 * comes wrapped in Readium's Try.
 */
package resource

import common.AbsoluteUri
import org.readium.r2.shared.util.Try

/** The bytes of one file, read whole or by range. */
interface ReadableSource {
    fun uri(): AbsoluteUri

    suspend fun readRange(range: LongRange?): ByteArray

    suspend fun readAll(): ByteArray

    suspend fun getMetadata(): Try<Any?, Any?>

    fun close()
}
