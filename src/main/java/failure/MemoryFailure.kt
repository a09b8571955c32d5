/*
 * Wraps an out-of-memory failure as a readable error.
 */
package failure

import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.ThrowableError

/** Reading ran out of memory. */
class MemoryFailure(error: OutOfMemoryError) : Error {
    override val message: String = "The resource is too large to be read on this device."
    /**
     * Wraps the original throwable, so it stays reachable through the cause chain.
     */
    override val cause: Error = ThrowableError(error)
}
