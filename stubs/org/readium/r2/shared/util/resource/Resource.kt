// Replaces Readium's org.readium.r2.shared.util.resource.Resource and data.Container (readium
// kotlin-toolkit, not served here): the bytes of one entry, and the entries of a publication.
package org.readium.r2.shared.util.resource

import java.io.Closeable
import java.io.IOException
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.Url
import org.readium.r2.shared.util.file.FileSystemError

class Resource(private val bytes: () -> ByteArray) {

    /**
     * Takes no byte range, unlike Readium's read(range), so callers always get the whole entry.
     */
    suspend fun read(): Try<ByteArray, Error> = readNow()

    /** Reads on the calling thread (the entries are small). */
    internal fun readNow(): Try<ByteArray, Error> = try {
        Try.success(bytes())
    } catch (e: IOException) {
        Try.failure(FileSystemError.IO(e))
    }
}

interface Container : Closeable {
    /** The resource at [url], a href of the publication; null when there is none. */
    operator fun get(url: Url): Resource?
}
