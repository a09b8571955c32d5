// Replaces Readium's org.readium.r2.shared.util.file.FileSystemError (readium kotlin-toolkit, not
// served here).
package org.readium.r2.shared.util.file

import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.ThrowableError

/**
 * Abstract here, so other subclasses are allowed; Readium's FileSystemError is sealed.
 */
abstract class FileSystemError(override val message: String, override val cause: Error?) : Error {

    class NotFound(cause: Error?) : FileSystemError("File not found.", cause) {
        constructor(exception: Exception) : this(ThrowableError(exception))
    }

    class Forbidden(cause: Error?) : FileSystemError("You are not allowed to access this file.", cause) {
        constructor(exception: Exception) : this(ThrowableError(exception))
    }

    class IO(cause: Error?) : FileSystemError("An unexpected IO error occurred on the filesystem.", cause) {
        constructor(exception: Exception) : this(ThrowableError(exception))
    }
}
