/*
 * Errors for reading zip entries.
 */
package failure

import java.io.IOException
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.ThrowableError

/** Thrown by a read that carries its own [error] (ZipEntryReader keeps it). */
class EntryNotFound(val error: Error) : IOException(error.message)

/** Reading a zip entry failed with [exception]. */
class ZipException(exception: Exception) : Error {
    override val message: String = "An error occurred while reading a zip entry."
    /**
     * Keeps the original exception as the cause.
     */
    override val cause: Error = ThrowableError(exception)
}
