/*
 * Resends any request as HEAD with the same url and headers through execute, and a failure passes
 * through the Try unchanged.
 */
package http

import app.epub.model.HttpClient
import app.media.HttpMethod
import app.media.HttpRequest
import app.media.HttpResponse
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.Try

/** Sends [request] as a HEAD request: the response without its body. */
suspend fun HttpClient.head(request: HttpRequest): Try<HttpResponse, Error> =
    execute(HttpRequest(request.url, HttpMethod.HEAD, request.headers)).map {
        // The body is never read, so its connection is disconnected and only the response is kept.
        it.body.connection.disconnect()
        it.response
    }
