/*
 * Saves a cover image for an imported book as a PNG file with a random UUID name in a covers
 * folder. The image comes from the first of three sources that yields a bitmap; a failed download
 * or decode falls through to the next source instead of failing the call. Only creating or writing
 * the file can fail, and the exception is then returned in a Try.
 */
package app.importer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.services.cover
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.http.DefaultHttpClient
import org.readium.r2.shared.util.http.HttpRequest

/** Stores the covers of imported books as PNG files under storageDir/covers. */
class CoverStorage(val storageDir: File, private val httpClient: DefaultHttpClient) {

    private val coverDir: File = File(storageDir, "covers/")

    /**
     * Stores the image at [overrideUrl] when given, else the publication's own cover, else a plain
     * grey one, and gives its file.
     */
    suspend fun storeCover(publication: Publication, overrideUrl: AbsoluteUrl?): Try<File, Exception> {
        // A failed fetch, a missing body or bytes that don't decode give null, so the
        // publication's own cover is tried next, then a 120 by 180 light grey bitmap.
        val bitmap = overrideUrl?.let { url ->
            httpClient.fetch(HttpRequest(url)).getOrNull()?.body?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } ?: publication.cover()
            ?: Bitmap.createBitmap(120, 180, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        return try {
            coverDir.mkdirs()
            // The random name means each call writes a new file, even for the same book.
            val file = File(coverDir, "${UUID.randomUUID()}.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 80, it) }
            Try.success(file)
        } catch (e: Exception) {
            Try.failure(e)
        }
    }
}
