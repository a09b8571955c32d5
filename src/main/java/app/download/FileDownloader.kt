/*
 * Streams an HTTP response body into a local file while reporting progress, and returns the media
 * type of what was downloaded. invoke opens a connection from the string form of url and fails at
 * once on an error status. It then copies the body in fixed-size chunks, checking for coroutine
 * cancellation after every read and reporting progress on the main dispatcher whenever the rounded
 * fraction rises. Cancellation and OpenFailureException pass through unchanged; any other
 * exception is wrapped in OpenFailureException after LogDispatcher.flushAll runs.
 */
package app.download

import document.EncryptedDocument
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import app.highlights.LogDispatcher
import media.MediaType
import network.ChannelSender
import core.OpenException
import core.OpenFailureException
import util.NameUtils

class FileDownloader(
    private val url: ChannelSender,
    private val fallbackType: MediaType,
    private val destination: File,
    private val progressCallback: (Double) -> Unit
) {
    companion object {
        private const val BUFFER_SIZE = 2048
    }

    /**
     * The scope is used only for cancellation checks on its context; callbacks are switched to
     * Dispatchers.Main for each progress report.
     */
    suspend operator fun invoke(context: CoroutineScope): MediaType {
        context.coroutineContext.ensureActive() // Check for existing cancellation

        try {
            val connection =
                URL(url.toString()).openConnection() as HttpURLConnection
            // Status 400 or higher fails before the destination file is opened, so nothing is
            // written.
            if (connection.responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw OpenFailureException(OpenException(VodThumbnailPresenter(connection.responseCode, null)))
            }

            var numBytesCopied = 0L
            // contentLengthLong is -1 when the length is unknown, which makes fileLength negative;
            // the check below then skips all progress reports.
            val fileLength = connection.contentLengthLong.toDouble()

            // Copy the data to the destination file.
            connection.inputStream.buffered().use { input ->
                destination.outputStream().use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)

                    var progress = 0.0
                    while (true) {
                        val numBytes = input.read(buffer)
                        if (numBytes == -1) break

                        // Cancellation is checked before each write; use still closes both
                        // streams, and the bytes already written stay in the file.
                        context.coroutineContext.ensureActive() // Check for cancellation

                        output.write(buffer, 0, numBytes)

                        numBytesCopied += numBytes

                        if (fileLength > 0) {
                            // Example: 1536 of 2048 bytes gives 0.75. coerceIn caps the fraction
                            // at 1.0 when more bytes arrive than the server announced.
                            val fraction = (numBytesCopied / fileLength).coerceIn(0.0, 1.0)
                            // Round to two decimal places
                            var multiplier = 1.0
                            // multiplier ends at 100, so a fraction of 0.4567 becomes rint(45.67)
                            // / 100 = 0.46.
                            repeat(2) { multiplier *= 10 }
                            val newProgress = Math.rint(fraction * multiplier) / multiplier

                            // Only strictly larger values are reported, so each hundredth is sent
                            // at most once, and chunks that don't move the rounded value cause no
                            // dispatch.
                            if (progress < newProgress) {
                                progress = newProgress
                                withContext(Dispatchers.Main) { progressCallback(newProgress) }
                            }
                        }
                    }
                }
            }

            // A missing Content-Type header falls back to fallbackType.
            return connection.contentType?.let { NameUtils.parseMediaType(it) } ?: fallbackType
        } catch (e: CancellationException) {
            throw e
        } catch (e: OpenFailureException) {
            throw e
        } catch (e: Exception) {
            LogDispatcher.flushAll()
            throw OpenFailureException(OpenException(e))
        }
    }
}
