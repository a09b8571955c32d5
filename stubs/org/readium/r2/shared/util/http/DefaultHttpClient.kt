// Replaces Readium's org.readium.r2.shared.util.http.DefaultHttpClient, HttpRequest and
// HttpFetchResponse (readium kotlin-toolkit, not served here): a plain GET over HttpURLConnection.
package org.readium.r2.shared.util.http

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.DebugError
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.ThrowableError
import org.readium.r2.shared.util.Try

class HttpRequest(val url: AbsoluteUrl)

class HttpFetchResponse(val mediaType: String?, val body: ByteArray)

class DefaultHttpClient(private val userAgent: String? = null) {

    suspend fun fetch(request: HttpRequest): Try<HttpFetchResponse, Error> = withContext(Dispatchers.IO) {
        try {
            val connection = URL(request.url.toString()).openConnection() as HttpURLConnection
            userAgent?.let { connection.setRequestProperty("User-Agent", it) }
            try {
                // A status outside 2xx becomes a DebugError carrying only text, whereas Readium's
                // client returns an HttpError holding the status and the error body.
                if (connection.responseCode !in 200..299) {
                    Try.failure(DebugError("HTTP ${connection.responseCode} for ${request.url}"))
                } else {
                    Try.success(HttpFetchResponse(connection.contentType, connection.inputStream.use { it.readBytes() }))
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            Try.failure(ThrowableError(e))
        }
    }
}
