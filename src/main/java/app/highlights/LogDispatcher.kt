package app.highlights

import android.util.Log

/** The app's log. */
class LogDispatcher {

    companion object {
        private const val TAG = "mx"

        // Each method writes one line to the Android log.
        @JvmStatic
        fun logVerbose(vararg args: Any?) {
            Log.v(TAG, args.joinToString(" "))
        }
        @JvmStatic
        fun logDebug(vararg args: Any?) {
            Log.d(TAG, args.joinToString(" "))
        }
        @JvmStatic
        fun logInfo(vararg args: Any?) {
            Log.i(TAG, args.joinToString(" "))
        }
        @JvmStatic
        fun logWarning(vararg args: Any?) {
            Log.w(TAG, args.joinToString(" "))
        }
        @JvmStatic
        fun logError(vararg args: Any?) {
            Log.e(TAG, args.joinToString(" "))
        }
        @JvmStatic
        fun logWtf(vararg args: Any?) {
            Log.wtf(TAG, args.joinToString(" "))
        }
        /** A failure that is caught and not shown. */
        @JvmStatic
        fun logFailure(vararg args: Any?) {
            Log.w(TAG, "failure " + args.joinToString(" "))
        }
        @JvmStatic
        fun logMessage(vararg args: Any?) {
            Log.i(TAG, args.joinToString(" "))
        }
        @JvmStatic
        fun flushAll() {
            // Lines are written as they come, so there is nothing to flush.
        }
        @JvmStatic
        fun resetAll() {
            // Nothing is kept between lines, so there is nothing to reset.
        }
    }
}
