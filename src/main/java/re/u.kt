/*
 * Read-only view of a zip file, closed when done.
 */
package re

import java.io.Closeable
import java.io.InputStream
import java.util.LinkedList
import java.util.zip.ZipEntry

/** The zip file a ZipArchive reads: its entries [a] in order, the entries of each name [b]; only used as a type. */
interface u : Closeable {
    val a: List<ZipEntry>
    /**
     * A list per name, since a zip may hold several entries with the same name.
     */
    val b: Map<String, LinkedList<ZipEntry>>

    fun getInputStream(entry: ZipEntry): InputStream
}
