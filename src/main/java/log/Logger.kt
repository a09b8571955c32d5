/*
 * Logs a throwable at error level under the tag Logger, with its stack trace.
 */
package log

import android.util.Log

object Logger {
    /** Logs [throwable] as an error. */
    @JvmStatic
    fun e(throwable: Throwable) {
        Log.e("Logger", throwable.toString(), throwable)
    }
}
