/*
 * Describes an HTTP response: its status and headers, its body read over the open connection, and
 * the two paired in HttpStreamResponse.
 */
package app.media

import java.net.HttpURLConnection
import org.readium.r2.shared.util.mediatype.MediaType

/** The status line and headers of a response to [request]. */
data class HttpResponse(
    val request: HttpRequest,
    val url: String,
    val code: Int,
    val headers: Map<String, List<String>>,
    val mediaType: MediaType?,
)

/** A response's body, read from the still open [connection]. */
class HttpResponseBody(val connection: HttpURLConnection)

class HttpStreamResponse(val response: HttpResponse, val body: HttpResponseBody)

/** Reads a Content-Type header. */
object ContentTypeHolder {
    /**
     * Parsing is left to Readium's MediaType factory, and its nullable result is returned
     * unchanged.
     */
    fun parse(contentType: String): MediaType? = MediaType(contentType)
}
