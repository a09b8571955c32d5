/*
 * The error kinds a resource read can fail with, each with a fixed message.
 */
package failure

import org.readium.r2.shared.util.Error

/** Why reading a resource failed. */
interface ReadFailure : Error

/** The resource's data could not be reached; [cause] tells why. */
class IoFailure(override val cause: Error) : ReadFailure {
    /**
     * The message is fixed and the specific reason is kept in cause.
     */
    override val message: String = "An error occurred while attempting to access data."
}

/** The resource cannot be read this way; [cause] tells why. */
class UnsupportedFailure(override val cause: Error?) : ReadFailure {
    /**
     * Unlike IoFailure, cause may be null here.
     */
    override val message: String = "Could not proceed because an operation was not supported."
}
