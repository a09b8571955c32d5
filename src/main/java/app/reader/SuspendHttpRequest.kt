/*
 * Does one of two jobs, chosen by kind. Kind 0 writes a Highlight built from a reading locator to
 * the book database. Every other kind sends an HTTP request over an HttpURLConnection from the
 * engine. Responses below 300 come back as a streaming body, and 3xx responses go to the engine's
 * redirect handling. Responses of 400 and above become a server error with any error body, and
 * IOExceptions map to typed HttpError failures.
 */
package app.reader

import androidx.room.util.performSuspending
import app.epub.model.HttpEngine
import app.logging.Logging
import org.readium.r2.shared.publication.Locator as ChapterLink
import app.media.ContentTypeHolder
import app.media.HttpError
import app.media.HttpMethod
import app.media.HttpRequest
import app.media.HttpResponse
import app.media.HttpResponseBody
import app.media.HttpStreamResponse
import org.readium.r2.shared.util.Try as Result
import org.readium.r2.shared.util.ThrowableError
import app.model.Highlight
import app.model.ReadingEntry
import app.queries.QueryBlock
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * Kind 0 stores a new highlight for the current book; any other kind performs
 * [request] with [engine] and maps the outcome to a [Result].
 */
class SuspendHttpRequest(
    private val kind: Int,
    private val owner: ReaderViewModel? = null,
    private val style: ReadingEntry? = null,
    private val index: Int = 0,
    private val locator: ChapterLink? = null,
    private val annotation: String? = null,
    private val request: HttpRequest? = null,
    private val engine: HttpEngine? = null,
) {

    /**
     * Kind 0 returns Unit and other kinds return the Try built below, so the result type depends
     * on kind.
     */
    suspend operator fun invoke(): Any? {
        return when (kind) {

            0 -> {
                // Kind 0 requires owner, locator, style and annotation; if any of them is null, a
                // NullPointerException is thrown here.
                val vm = owner!!
                val dao = vm.bookRepository.dao
                val locator = locator!!
                // A locator without a progression is stored with 0.0.
                val highlight = Highlight(
                    0L,
                    null,
                    vm.bookId,
                    style!!,
                    index,
                    locator.href.toString(),
                    locator.mediaType.toString(),
                    locator.title,
                    locator.locations.progression ?: 0.0,
                    locator.locations,
                    locator.text,
                    annotation!!,
                )
                // The insert runs in a writable transaction on the book database.
                performSuspending(dao.database, false, true, QueryBlock(dao, highlight, 8))
                Unit
            }


            else -> {
                // Other kinds require request and engine, and failures other than IOException from
                // open or the engine propagate to the caller.
                val req = request!!
                val eng = engine!!
                Logging.logger.log()
                var connection: HttpURLConnection? = null
                var body: ByteArray? = null
                try {
                    connection = eng.open(req)
                    val responseCode = connection.responseCode
                    // Statuses below 400 succeed: 200 streams the body, while 301 or 302 are
                    // handed to followRedirect.
                    if (responseCode < 400) {
                        val responseHeaders = eng.headersOf(connection)
                        val contentType = connection.contentType
                        val mediaType = contentType?.let(ContentTypeHolder::parse)
                        val response = HttpResponse(
                            request = req,
                            url = req.url,
                            code = responseCode,
                            headers = responseHeaders,
                            mediaType = mediaType,
                        )
                        // Redirects are followed; any other response keeps the open connection as its body.
                        if (responseCode !in 300 until 400) {
                            // The connection is not closed here, because the returned body reads
                            // from it.
                            return Result.success(HttpStreamResponse(response, HttpResponseBody(connection)))
                        }
                        return eng.followRedirect(req, response)
                    }
                    var errorConnection: HttpURLConnection = connection
                    // A HEAD response has no body, so the request is reissued as GET to read an
                    // error body; the new status is not rechecked, and the original code is
                    // reported.
                    if (req.method == HttpMethod.HEAD) {
                        val builder = req.copyBuilder()
                        builder.method = HttpMethod.GET
                        errorConnection = eng.open(builder.build())
                    }
                    // body stays null when the server sends no error stream.
                    errorConnection.errorStream?.use { body = it.readBytes() }
                    val errorContentType = errorConnection.contentType
                    return Result.failure(
                        HttpError.Server(responseCode, errorContentType?.let(ContentTypeHolder::parse), body)
                    )
                } catch (exception: IOException) {
                    return exception.mapHttpFailure()
                }
            }
        }
    }

    /**
     * Each network exception class maps to its own HttpError case and keeps the exception as the
     * cause; any other IOException becomes Unknown.
     */
    private fun IOException.mapHttpFailure(): Result<Nothing, HttpError> = when (this) {
        is UnknownHostException, is NoRouteToHostException, is ConnectException ->
            Result.failure(HttpError.Unreachable("Server could not be reached.", ThrowableError(this)))

        is SocketTimeoutException ->
            Result.failure(HttpError.Timeout("Request timed out.", ThrowableError(this)))

        is SSLHandshakeException ->
            Result.failure(HttpError.Ssl("SSL handshake failed.", ThrowableError(this)))

        else ->
            Result.failure(HttpError.Unknown(this))
    }
}
