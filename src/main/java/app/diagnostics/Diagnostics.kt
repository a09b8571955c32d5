/*
 * A single shared logger that writes a fixed error line to Android's log under the tag
 * Diagnostics.
 */
package app.diagnostics

import android.util.Log

/** Where failures that are not rethrown are reported. */
object Diagnostics {
    @JvmField
    val logger = Logger()

    class Logger {
        /** Reports an error (the caller passes no details). */
        fun error() {
            Log.e("Diagnostics", "error")
        }
    }
}
