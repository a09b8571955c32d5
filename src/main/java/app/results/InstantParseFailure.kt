/*
 * Holds a parse error; asking it for an Instant throws, with the error and the input in the
 * message.
 */
package app.results

import app.time.InstantParseResult
import kotlinx.datetime.Instant

class InstantParseFailure(private val error: String, private val input: CharSequence) : InstantParseResult {
    override fun toInstant(): Instant = throw IllegalArgumentException("$error when parsing an Instant from \"$input\"")
}
