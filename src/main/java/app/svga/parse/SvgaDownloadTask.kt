/*
 * Downloads a URL fully into memory on whatever thread runs it, then hands the bytes as a stream
 * to StreamHandler, which calls SvgaParser.parse. Any exception, including one thrown while
 * parsing, goes to ErrorHandler and SvgaParser.handleError.
 */
package app.svga.parse

import com.opensource.svgaplayer.SVGAParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

class SvgaDownloadTask(
    val downloader: SVGAParser.FileDownloader,
    val url: URL,
    val canceled: Ref.BooleanRef,
    val onStream: StreamHandler,
    val onError: ErrorHandler
) : Runnable {
    override fun run() {
        try {
            val urlConnection = url.openConnection()
            // A connection that is not HTTP returns silently, so neither handler is called.
            if (urlConnection == null || urlConnection !is HttpURLConnection) return
            // The timeout is in milliseconds, so 20000 is 20 seconds.
            urlConnection.connectTimeout = 20000
            urlConnection.requestMethod = "GET"
            urlConnection.connect()
            urlConnection.inputStream.use { inputStream: InputStream ->
                ByteArrayOutputStream().use { buffer: ByteArrayOutputStream ->
                    val data = ByteArray(4096)
                    var count: Int
                    // The cancel flag is checked before each 4096-byte read, so cancelling stops
                    // within one chunk.
                    while (!canceled.element) {
                        count = inputStream.read(data, 0, data.size)
                        if (count == -1) break
                        buffer.write(data, 0, count)
                    }
                    // A download cancelled mid-read calls no handler and discards the partial
                    // bytes.
                    if (!canceled.element) {
                        // use closes the byte stream once onStream returns.
                        ByteArrayInputStream(buffer.toByteArray()).use { byteArrayInputStream: ByteArrayInputStream ->
                            onStream.invoke(
                                byteArrayInputStream
                            )
                        }
                    }
                }
            }

        } catch (exception: Exception) {
            "error: ${exception.message}".also {
                exception.printStackTrace()
                // This runs after printStackTrace and also catches failures thrown from onStream.
                `onError`.invoke(exception)
            }
        }

    }
}
