package app.epub.model

import app.media.HttpRequest
import app.media.HttpStreamResponse
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.Try

/** Sends HTTP requests; only used as a type. */
interface HttpClient {
    /** Sends [request]; the response's body stays open to be read. */
    suspend fun execute(request: HttpRequest): Try<HttpStreamResponse, Error>
}
