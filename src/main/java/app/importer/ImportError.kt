/*
 * Describes why an import failed and what an import is given and sends. Both error families carry
 * an optional cause Error, so failures chain through Readium's Error type, while ImportRequest and
 * the two event types travel to and from BookImporter.
 */
package app.importer

import java.io.File
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.mediatype.MediaType

/** Why an import failed. */
open class ImportError(override val cause: Error?) : Error {
    /**
     * The message is the same for every cause; the details come only from cause.
     */
    override val message: String get() = "Could not import the publication."
}

/** Why a publication could not be opened or read. */
open class PublicationError(override val message: String, override val cause: Error?) : Error

class PublicationReadError(cause: Error) : PublicationError("The publication could not be read.", cause)

/** A format, or with [scheme] a URL scheme, that cannot be imported. */
class UnsupportedPublicationError(scheme: String?, cause: Error?) : PublicationError(
    if (scheme == null) "The publication is not supported." else "URL scheme $scheme is not supported.", cause,
) {
    /**
     * Passing no scheme selects the generic unsupported message.
     */
    constructor(cause: Error) : this(null, cause)
}

/** A publication file to import, with its media type when known and a cover to use instead of its own. */
class ImportRequest(val url: File, val mediaType: MediaType? = null, val coverUrl: AbsoluteUrl? = null)

/** Sent on BookImporter's channel when an import succeeded. */
object ImportEvents {
    val succeeded = Any()
}

/** Sent on BookImporter's channel when an import failed. */
class ImportFailedEvent
