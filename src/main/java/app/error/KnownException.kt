package app.error

/**
 * An error whose message is already fit to show; AppHelper passes it on unchanged.
 */
open class KnownException(cause: Throwable?) : Exception(cause)
