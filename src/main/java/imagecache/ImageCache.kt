/*
 * Process-wide image cache settings: cacheDir stays null and maxSize zero until they are assigned.
 */
package imagecache

import java.io.File

/** Where images are cached on disk, and how many bytes they may take; set by App. */
object ImageCache {
    var cacheDir: File? = null
    var maxSize: Long = 0
}
