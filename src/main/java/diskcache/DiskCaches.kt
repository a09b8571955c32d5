/*
 * Types a disk cache is built from: a provider picks a cache directory, a cache lives in a
 * directory, and a factory builds one.
 */
package diskcache

import android.content.Context
import java.io.File

/** Gives the cache directory of [context]; [kind] tells which directory. */
class CacheDirProvider(@JvmField val context: Context, @JvmField val kind: Int)

/** An image disk cache; only used as a type. */
interface DiskCache

/** A disk cache kept in [directory]. */
class DirectoryDiskCache(@JvmField val directory: File) : DiskCache

/** Builds the disk cache; null when none is available. */
interface DiskCacheFactory {
    /**
     * Callers must handle null, which means no cache is available.
     */
    fun buildDiskCache(): DiskCache?
}
