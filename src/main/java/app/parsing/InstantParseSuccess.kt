/*
 * A successful parse outcome that keeps epoch seconds and nanoseconds and builds the Instant only
 * when asked.
 */
package app.parsing

import app.time.InstantParseResult
import kotlinx.datetime.Instant

class InstantParseSuccess(private val epochSeconds: Long, private val nanosecondsOfSecond: Int) : InstantParseResult {
    override fun toInstant(): Instant = Instant.fromEpochSeconds(epochSeconds, nanosecondsOfSecond)
}
