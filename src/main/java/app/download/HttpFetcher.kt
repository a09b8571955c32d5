/*
 * Performs one HTTP request and returns the outcome as a value instead of throwing: BytesResult
 * holding the body for a status below 400, otherwise ErrorResult. invoke appends queryParams to
 * url with Uri.Builder. It then sets the method, the optional connect timeout and the headers
 * before reading the status. The secondary constructor maps nullable arguments to empty defaults.
 */
package app.download

import android.net.Uri
import app.AppContextHolder
import java.net.HttpURLConnection
import java.net.URL
import kotlin.time.Duration
import app.highlights.LogDispatcher
import app.highlights.DispatcherAction
import app.lambda.Body
import kotlin.coroutines.Continuation
import network.BytesResult
import network.ErrorResult

class HttpFetcher(
    private val client: LogDispatcher,
    private val url: String,
    private val queryParams: Map<String, String>,
    private val method: HttpMethod,
    private val timeout: Duration?,
    private val headers: Map<String, String>,
) {
    /** The fetch [DispatcherAction.request] makes: [params] go in the query; the body is not sent. */
    constructor(
        client: DispatcherAction,
        url: String?,
        headers: Map<String, String>?,
        method: HttpMethod,
        body: Body?,
        params: Map<String, String>?,
        completion: Continuation<*>?,
    ) : this(LogDispatcher(), url ?: "", params ?: emptyMap(), method, null, headers ?: emptyMap())

    /**
     * The result is typed Any, so callers must test for BytesResult or ErrorResult.
     */
    suspend operator fun invoke(): Any {
        return try {
            val builder = Uri.parse(url).buildUpon()

            queryParams.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
            val parsedUrl = builder.build().toString()

            val connection = (URL(parsedUrl).openConnection() as HttpURLConnection).apply {
                requestMethod = method.value
                // Only the connect timeout is set; a null timeout leaves the connection's default
                // in place.
                if (timeout != null) connectTimeout = timeout.inWholeMilliseconds.toInt()
                headers.forEach { (key, value) -> setRequestProperty(key, value) }
            }

            // Reading responseCode is what sends the request and waits for the status line.
            val responseCode = connection.responseCode
            if (responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                BytesResult(AppContextHolder.readBytes(connection.inputStream))
            } else {
                ErrorResult(VodThumbnailPresenter(responseCode, null))
            }
        } catch (e: Exception) {
            // A failure before any status arrives yields an ErrorResult with a null code and the
            // exception.
            LogDispatcher.flushAll()
            ErrorResult(VodThumbnailPresenter(null, e))
        }
    }
}
