/*
 * Exposes the zip entry behind an archive item.
 */
package app.coroutine

import java.util.zip.ZipEntry

/** An [entry] of a zip archive, read by ReaderTask's case 3; only used as a type. */
interface ArchiveEntry {
    val entry: ZipEntry
}
