/*
 * Exception that carries its own message text alongside an optional cause.
 */
package app.error

class DetailedException(
    override val message: String,
    cause: Throwable?
) : Exception(cause)
