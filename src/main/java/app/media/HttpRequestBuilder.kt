/*
 * Collects a request's parts, can add a Range header, and builds an HttpRequest.
 */
package app.media

import android.os.Bundle
import org.readium.r2.shared.util.AbsoluteUrl

/** Builds a request to [url] with [method], [headers] and [extras]. */
class HttpRequestBuilder(
    val url: AbsoluteUrl,
    var method: HttpMethod,
    val headers: MutableMap<String, String>,
    val extras: Bundle,
) {
    /** Asks for the bytes from [offset] to the end. */
    fun setRange(offset: Long) {
        // This replaces any earlier Range header; offset 1024 gives bytes=1024-.
        headers["Range"] = "bytes=$offset-"
    }

    fun build(): HttpRequest = HttpRequest(url.toString(), method, headers)
}
