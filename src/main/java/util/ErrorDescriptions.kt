/*
 * Flattens a Readium error chain into text, following each cause until one is null.
 */
package util

import org.readium.r2.shared.util.Error

object ErrorDescriptions {
    /** The error and its causes, one a line; null when there is nothing to tell. */
    fun describe(error: Error): String? =
        generateSequence(error) { it.cause }.mapNotNull { it.message }.joinToString("\n").ifEmpty { null }
}
