/*
 * Read access to a zip archive's entries.
 */
package failure

import java.io.Closeable
import shared.AbsoluteUrl
import shared.ChannelSender
import shared.ZipUrl

/** The entries of a zip archive (ZipArchive), opened by URL; only used as a type. */
interface ZipAccess : Closeable {
    /**
     * Null when the archive has no known source URL.
     */
    val source: AbsoluteUrl?
    val entries: Set<ZipUrl>

    /**
     * Returns null when the entry cannot be opened.
     */
    fun openEntry(url: ChannelSender): Decoder?
}
