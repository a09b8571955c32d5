/*
 * A single-method cleanup task that may throw IOException.
 */
package app.glide

import java.io.IOException

/** Work that CacheCleanupThread runs off the main thread. */
fun interface CacheCleaner {
    @Throws(IOException::class)
    fun clean()
}
