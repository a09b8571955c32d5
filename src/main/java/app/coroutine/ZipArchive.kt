/*
 * Exposes a zip archive's file entries as parsed URLs and creates an EntryResource for each one
 * that is looked up. The public lock is shared with ZipEntryReader, so reads and the close run one
 * at a time. close returns at once, and the actual close waits for that lock in a coroutine.
 */
package app.coroutine

import app.epub.model.UriUtils
import failure.Decoder
import failure.ZipAccess
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import shared.AbsoluteUrl
import shared.ChannelSender
import shared.ZipUrl
import java.util.Collections

internal class ZipArchive(
    val zipFile: re.u,
    override val source: AbsoluteUrl?,
    private val mode: Int,
) : ZipAccess {

    /**
     * Directories are dropped, names that UriUtils.parse maps to null are skipped, and duplicate
     * URLs collapse into one set element.
     */
    override val entries: Set<ZipUrl> =
        Collections.list(Collections.enumeration(zipFile.a))
            .filter { !it.isDirectory }
            .mapNotNull { UriUtils.parse(it.name) }
            .toSet()

    val lock = Mutex()

    override fun close() {
        GlobalScope.launch {
            lock.withLock { zipFile.close() }
        }
    }

    override fun openEntry(url: ChannelSender): Decoder? {
        // This returns null when url is not a ZipUrl, when its path is null, when the lookup by
        // path finds nothing, or when the match is a directory.
        return (url as? ZipUrl)?.path
            ?.let { zipFile.b[it]?.first }
            ?.takeUnless { it.isDirectory }
            ?.let { EntryResource(this, url, it) }
    }
}
