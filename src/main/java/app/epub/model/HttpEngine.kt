/*
 * Contract for opening an HttpURLConnection from a request, reading the connection's response
 * headers, and following a redirect while suspended.
 */
package app.epub.model

import app.media.HttpRequest
import app.media.HttpResponse
import java.net.HttpURLConnection

/** Opens HTTP requests on HttpURLConnection and follows redirects; only used as a type. */
interface HttpEngine {
    fun open(request: HttpRequest): HttpURLConnection

    fun headersOf(connection: HttpURLConnection): Map<String, List<String>>

    suspend fun followRedirect(request: HttpRequest, response: HttpResponse): Any?
}
