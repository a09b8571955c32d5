/*
 * Offers logging calls that take no arguments and do nothing when called.
 */
package logging

/** Readium's debug log calls, whose messages the optimiser dropped: there is nothing to log. */
object Logger {
    @JvmStatic
    fun log() {}

    @JvmStatic
    fun logError() {}
}
