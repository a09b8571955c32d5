/*
 * Reads one entry's bytes while holding the owning archive's lock, and turns the outcome into a
 * Result instead of throwing, so a read cannot overlap the archive's close.
 */
package app.coroutine

import failure.EntryNotFound
import failure.ZipException
import kotlinx.coroutines.sync.withLock
import shared.BytesResult
import shared.ErrorResult
import shared.Result
import util.DimensionUtils

internal class ZipEntryReader(
    private val archive: ZipArchive,
    private val resource: x7.j_2?,
    private val entry: EntryResource
) {
    suspend fun read(): Result {
        return archive.lock.withLock {
            try {
                // A null resource reads the whole entry, while a non-null one is passed to
                // entry.read.
                val bytes = if (resource == null) entry.readAll() else entry.read(resource)

                BytesResult(bytes)

            } catch (e: Exception) {
                // When DimensionUtils.findCause yields an EntryNotFound, its own error is
                // reported; any other exception is wrapped in a ZipException.
                val notFound = DimensionUtils.findCause(e) as EntryNotFound?
                if (notFound != null) {
                    ErrorResult(notFound.error)
                } else {
                    ErrorResult(ZipException(e))
                }
            }
        }
    }
}
