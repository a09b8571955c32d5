/*
 * Prepares media-session bundles so that the parcelables inside them can be read.
 */
package android.support.v4.media.session

import android.os.Bundle

/** Bundle help for media sessions. */
object g_2 {
    /** Gives [bundle] this library's class loader, so the parcelables in it can be read; returns it. */
    @JvmStatic
    fun b(bundle: Bundle?): Bundle? {
        bundle?.classLoader = g_2::class.java.classLoader
        // A null bundle passes through as null.
        return bundle
    }
}
