// Replaces Readium's org.readium.r2.shared.util.asset.Asset and AssetRetriever (readium
// kotlin-toolkit, not served here). Only local files are retrieved: a file URL gives an asset with
// its format (an EPUB is a zip holding META-INF/container.xml).
package org.readium.r2.shared.util.asset

import android.content.ContentResolver
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.DebugError
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.file.FileSystemError
import org.readium.r2.shared.util.format.Format
import org.readium.r2.shared.util.format.FormatHints
import org.readium.r2.shared.util.http.DefaultHttpClient
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.shared.util.toUrl

/** A publication file and its format. */
class Asset(val format: Format, val file: File) : Closeable {
    override fun close() {}
}

class AssetRetriever(
    private val contentResolver: ContentResolver,
    private val httpClient: DefaultHttpClient,
) {

    sealed class RetrieveUrlError(override val message: String, override val cause: Error?) : Error {
        class SchemeNotSupported(val scheme: String, cause: Error? = null) :
            RetrieveUrlError("Scheme $scheme is not supported.", cause)

        class FormatNotSupported(cause: Error? = null) :
            RetrieveUrlError("Asset format is not supported.", cause)

        class Reading(override val cause: Error) :
            RetrieveUrlError("An error occurred when trying to read asset.", cause)
    }

    suspend fun retrieve(url: AbsoluteUrl, mediaType: MediaType): Try<Asset, RetrieveUrlError> =
        retrieve(url, FormatHints(mediaType))

    suspend fun retrieve(file: File, formatHints: FormatHints = FormatHints()): Try<Asset, RetrieveUrlError> =
        retrieve(file.toUrl(), formatHints)

    /**
     * contentResolver and httpClient are never used. Readium's retriever also fetches content and
     * http(s) URLs and recognizes many formats. Here any scheme but file fails with
     * SchemeNotSupported, and anything but a zip holding META-INF/container.xml fails with
     * FormatNotSupported.
     */
    suspend fun retrieve(url: AbsoluteUrl, formatHints: FormatHints = FormatHints()): Try<Asset, RetrieveUrlError> {
        val file = url.toFile() ?: return Try.failure(RetrieveUrlError.SchemeNotSupported(url.scheme))
        if (!file.isFile) return Try.failure(RetrieveUrlError.Reading(FileSystemError.NotFound(null)))
        if (!file.canRead()) return Try.failure(RetrieveUrlError.Reading(FileSystemError.Forbidden(null)))
        val isEpub = try {
            ZipFile(file).use { it.getEntry("META-INF/container.xml") != null }
        } catch (e: IOException) {
            false
        }
        if (!isEpub) {
            return Try.failure(RetrieveUrlError.FormatNotSupported(DebugError("Not an EPUB: ${formatHints.mediaType ?: file.name}")))
        }
        return Try.success(Asset(Format(MediaType.EPUB), file))
    }
}
