/*
 * Wraps epoch milliseconds, with a static factory for Java callers.
 */
package app.time

/** A point in time in epoch milliseconds. */
class Timestamp(val epochMillis: Long) {
    companion object {
        @JvmStatic
        fun fromLong(epochMillis: Long): Timestamp = Timestamp(epochMillis)
    }
}
