/*
 * Reads one zip entry's bytes, whole or sliced to a range, and answers the fetch-style calls by
 * handing a ZipEntryReader the archive, an optional range and this entry. fetchNext, loadBook,
 * loadBookDetails and parseResource all end in fetchWithSession with a null range. readAll opens a
 * new stream on the archive's zip file on every call and closes it when done, and read builds on
 * readAll, so a range read still reads the whole entry first.
 */
package app.coroutine

import failure.Decoder
import java.util.zip.ZipEntry
import shared.ZipUrl
import x7.j_2

/**
 * An entry of a ZipArchive (ZipArchive.openEntry makes it): its bytes, whole or a range, read from
 * the archive's zip file under the archive's lock (ZipEntryReader). The continuations' reads
 * (loadBook, loadBookDetails, parseResource, readEntry, readStream) read it too.
 */
class EntryResource internal constructor(
    private val archive: ZipArchive,
    val url: ZipUrl,
    val entry: ZipEntry,
) : Decoder {

    val zip: re.u get() = archive.zipFile

    fun readAll(): ByteArray = zip.getInputStream(entry).use { it.readBytes() }

    fun read(range: j_2): ByteArray {
        val bytes = readAll()
        // The range end is inclusive and clamped to the size: range 2..99 on a 10-byte entry
        // copies bytes 2 to 9.
        return bytes.copyOfRange(range.first.toInt(), minOf(range.last + 1, bytes.size.toLong()).toInt())
    }

    override suspend fun fetchNext(): Any? = fetchWithSession(null)

    override suspend fun fetchWithSession(resource: j_2?): Any? = ZipEntryReader(archive, resource, this).read()

    suspend fun loadBook(): Any? = fetchNext()

    suspend fun loadBookDetails(): Any? = fetchNext()

    suspend fun parseResource(resource: Any?): Any? = fetchNext()

    /**
     * The argument must be a range or null, since anything else fails the cast.
     */
    suspend fun readEntry(entry: Any?): Any? = fetchWithSession(entry as j_2?)

    suspend fun readStream(): Any? = readAll()
}
