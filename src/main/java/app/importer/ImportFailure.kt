/*
 * Wraps one of four error types as an ImportError and records in kind which constructor ran, so
 * that cause can cast error back to that exact type.
 */
package app.importer

import org.readium.r2.lcp.LcpError
import org.readium.r2.shared.util.DebugError
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.file.FileSystemError

/**
 * kind records which constructor ran: 0 DebugError, 1 FileSystemError, 2 LcpError, 3
 * PublicationError.
 */
class ImportFailure : ImportError {

    @JvmField
    val kind: Int

    @JvmField
    val error: Error

    constructor(cause: LcpError) : super(cause) {
        kind = 2
        error = cause
    }

    constructor(cause: PublicationError) : super(cause) {
        kind = 3
        error = cause
    }

    constructor(cause: FileSystemError) : super(cause) {
        kind = 1
        error = cause
    }

    constructor(cause: DebugError) : super(cause) {
        kind = 0
        error = cause
    }

    /**
     * Any kind other than 0, 1 or 2 is read as PublicationError, and the casts cannot fail because
     * each constructor sets kind and error together.
     */
    override val cause: Error
        get() = when (kind) {
            0 -> error as DebugError
            1 -> error as FileSystemError
            2 -> error as LcpError
            else -> error as PublicationError
        }
}
