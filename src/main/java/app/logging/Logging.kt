/*
 * A single shared Logger passes all of its arguments, spread, to LogDispatcher.logDebug.
 */
package app.logging

import app.highlights.LogDispatcher

object Logging {
    val logger = Logger()

    /** Logs through LogDispatcher. */
    class Logger {
        fun log(vararg args: Any?) = LogDispatcher.logDebug(*args)
    }
}
