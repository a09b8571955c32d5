/*
 * A closed set of request failures, each a Readium Error with a message and an optional cause.
 * Server keeps the status, media type and body and has no cause, while Unknown wraps its
 * IOException as a ThrowableError cause.
 */
package app.media

import java.io.IOException
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.ThrowableError
import org.readium.r2.shared.util.mediatype.MediaType

/** Why a request failed. */
sealed class HttpError(override val message: String, override val cause: Error?) : Error {
    /** The server answered [status] (400 or more), with its error body if any. */
    class Server(val status: Int, val mediaType: MediaType?, val body: ByteArray?) :
        HttpError("Server error $status.", null)

    class Unreachable(message: String, cause: Error?) : HttpError(message, cause)

    class Timeout(message: String, cause: Error?) : HttpError(message, cause)

    class Ssl(message: String, cause: Error?) : HttpError(message, cause)

    class Unknown(exception: IOException) : HttpError("An unknown network error occurred.", ThrowableError(exception))
}
