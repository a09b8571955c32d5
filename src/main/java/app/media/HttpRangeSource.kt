/*
 * Serves byte ranges of a remote resource over HTTP GET, keeping one open response stream and
 * re-using it when a later read starts a short way ahead. fetchPart runs on the IO dispatcher,
 * gets a stream from openRangeStream and copies the requested bytes out of it. Together, the
 * stream and position fields give the absolute offset the open stream has reached. Length and
 * metadata come from one HEAD request whose result, success or failure, is cached by
 * fetchHeadResponse.
 */
package app.media

import android.os.Bundle
import app.epub.model.HttpClient
import app.io.DataSource
import app.io.PropertyMap
import app.io.ReadOnlyMap
import core.AbsoluteUri
import org.readium.r2.shared.util.Try.Success as BytesResult
import org.readium.r2.shared.util.Try.Failure as ErrorResult
import org.readium.r2.shared.util.Try as Result
import core.ResultException
import core.error
import failure.IoFailure
import failure.ReadFailure
import failure.UnsupportedFailure
import http.head
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger
import properties.filename
import properties.putFilename
import stream.RangeStream

/** Range-caching HTTP byte stream. */
internal class HttpRangeSource(
    override val sourceUrl: AbsoluteUri,
    private val client: HttpClient,
) : DataSource {

    /**
     * Set on the first fetchHeadResponse call and never reset, so every later length or metadata
     * query sees that same outcome.
     */
    private lateinit var _headResponse: Result<HttpResponse, ReadFailure>
    /**
     * Current GET body; replaced whenever openRangeStream has to send a new request.
     */
    private var stream: RangeStream? = null
    /**
     * Absolute offset where the current stream started; adding the stream's count gives where its
     * next read begins.
     */
    private var position: Long = 0L

    /**
     * A null range reads the body to its end; otherwise the stream opened at the range's first
     * byte is read. The stream is left open so a following call can continue on it.
     */
    override suspend fun fetchPart(resource: LongRange?): Result<ByteArray, ReadFailure> =
        withContext(Dispatchers.IO) {
            when (val result = this@HttpRangeSource.openRangeStream(resource?.first)) {
                is BytesResult -> {
                    val body = result.value
                    val bytes = if (resource == null) {
                        body.readBytes()
                    } else {
                        // Bounds are inclusive: 10..19 gives 10 bytes. A reversed range such as
                        // 5..4 is clamped to 0 and yields an empty array.
                        val length = (resource.last - resource.first + 1).coerceAtLeast(0L).toInt()
                        val buffer = ByteArray(length)
                        var total = 0
                        // read may return fewer bytes than asked, so it loops until the buffer is
                        // full or the body ends.
                        while (total < length) {
                            val read = body.read(buffer, total, length - total)
                            if (read == -1) break
                            total += read
                        }
                        // Trims the buffer when the body ended early, so the result can be shorter
                        // than requested.
                        buffer.copyOf(total)
                    }
                    BytesResult(bytes)
                }
                is ErrorResult -> ErrorResult(result.error)
            }
        }

    /** Opens (or re-uses, by skipping forward) a range stream starting at `offset`. */
    suspend fun openRangeStream(offset: Long?): Result<RangeStream, ReadFailure> {
        val uri = sourceUrl
        val existing = stream

        // Re-use needs both a requested offset and an existing stream; a null offset always opens
        // a fresh, unranged request.
        if (offset != null && existing != null) {
            try {
                // Example: a stream that started at 100 and has read 50 sits at 150; offset 160
                // gives delta 10 and skips ahead. A backward or too distant offset falls through
                // to a new request.
                val delta = offset - (position + existing.count)
                if (delta in 0L until DEFAULT_BUFFER_SIZE) {
                    existing.skip(delta)
                    return BytesResult(existing)
                }
            } catch (ex: Exception) {
                // A failed skip is only logged; a new stream is then opened instead.
                Logger.e(ex)
            }
        }

        // The old stream is closed before the new request so only one response stays open.
        try { stream?.close() } catch (ex: Exception) { Logger.e(ex) }

        val wrapped = HttpRequestBuilder(uri, HttpMethod.GET, LinkedHashMap(), Bundle())
            .apply { if (offset != null) setRange(offset) }
            .build()
        val fetched = client.execute(wrapped)

        val response: Result<HttpStreamResponse, ReadFailure> = when (fetched) {
            is BytesResult -> BytesResult(fetched.value)
            is ErrorResult -> ErrorResult(IoFailure(fetched.error))
        }

        // A ranged request must come back as 206 Partial Content; any other status, even for
        // offset 0, disconnects the body and fails as unsupported.
        val checked: Result<HttpStreamResponse, ReadFailure> = when (response) {
            is BytesResult -> response.value.let {
                // Ensure range requests are supported.
                if (offset != null && it.response.code != 206) {
                    it.body.connection.disconnect()
                    ErrorResult(
                        UnsupportedFailure(
                            ResultException(
                                "Server seems not to support range requests to $uri.", null
                            )
                        )
                    )
                } else {
                    BytesResult(it)
                }
            }
            is ErrorResult -> ErrorResult(response.error)
        }

        val ranged: Result<RangeStream, ReadFailure> = when (checked) {
            is BytesResult -> BytesResult(
                RangeStream(
                    checked.value.body, 0L
                )
            )
            is ErrorResult -> ErrorResult(checked.error)
        }

        // Only a successful open replaces the shared stream and resets position; a null offset
        // counts as position 0.
        if (ranged is BytesResult) {
            stream = ranged.value
            position = offset ?: 0
        }
        return ranged
    }

    /**
     * Takes the first Content-Length value of the cached HEAD response; a missing, non-numeric or
     * negative value becomes an unsupported failure.
     */
    override suspend fun getContentLength(): Result<Long, ReadFailure> =
        when (val head = fetchHeadResponse()) {
            is BytesResult -> head.value.headers["Content-Length"].orEmpty()
                .firstOrNull()
                ?.toLongOrNull()
                ?.takeIf { it >= 0 }
                ?.let { BytesResult(it) }
                ?: ErrorResult(
                    UnsupportedFailure(
                        ResultException(
                            "Server did not provide content length in its response to request to $sourceUrl.", null
                        )
                    )
                )
            is ErrorResult -> ErrorResult(head.error)
        }

    override suspend fun getMetadata(): Result<ReadOnlyMap, ReadFailure> =
        when (val head = fetchHeadResponse()) {
            is BytesResult -> {
                val response = head.value
                // Built fresh on each call, so when the response has no media type the mediaType
                // key is simply absent.
                val parameters = PropertyMap()
                if (null == response.mediaType) parameters.remove("mediaType")
                else parameters["mediaType"] = response.mediaType.toString()
                parameters.putFilename(response.url.filename())
                BytesResult(ReadOnlyMap(parameters))
            }
            is ErrorResult -> ErrorResult(head.error)
        }

    /** Sends the HEAD request once and caches its result. */
    suspend fun fetchHeadResponse(): Result<HttpResponse, ReadFailure> {
        if (::_headResponse.isInitialized) return _headResponse
        val result = client.head(HttpRequest(sourceUrl.toString()))
        // Transport errors are wrapped as IoFailure before caching, so a failed HEAD is not
        // retried.
        _headResponse = when (result) {
            is BytesResult -> BytesResult(result.value)
            is ErrorResult -> ErrorResult(IoFailure(result.error))
        }
        return _headResponse
    }

    override fun close() {
        stream?.close()
    }
}
