/*
 * Resolves the app's file root once at startup.
 */
package storage

import appcontext.AppContextHolder

/** Where the app keeps its files: the external files dir when there is one, else the internal one. */
object StorageHelper {

    /** Empty until [init] runs. */
    var rootPath: String = ""

    /**
     * Needs AppContextHolder.context to be set first. getExternalFilesDir returns null when
     * external storage is unavailable, hence the fallback to filesDir.
     */
    fun init() {
        val context = AppContextHolder.context
        rootPath = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
    }
}
