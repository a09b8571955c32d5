/*
 * An exception that carries the server's error text as its message.
 */
package network

import app.error.KnownException

/**
 * A reply whose status is not a success; its message is the server's.
 */
class ApiException(cause: Throwable?) : KnownException(cause) {
    /**
     * Stays null until the caller sets it after reading the reply body.
     */
    var errorMessage: String? = null

    /**
     * Ignores the cause's message; it gives only errorMessage, so it is null while that is unset.
     */
    override val message: String?
        get() = errorMessage
}
