/*
 * Builds request signatures, converts dp to pixels with the app's display density, and wraps small
 * list and media type conversions.
 */
package util

import app.util.codec.HexEncoder
import java.security.MessageDigest
import org.readium.r2.shared.util.mediatype.MediaType

object NameUtils {
    /**
     * The request signature: SHA-256 over "name=value" pairs sorted by name and joined with "&"
     * (a null value counts as empty), as lowercase hex.
     */
    @JvmStatic
    fun signatureOf(params: Map<String, String?>): String {
        // Keys sort by String.compareTo, so {conversationId=7, content=hi} gives
        // "content=hi&conversationId=7"; values are not escaped, so an & inside one is signed as
        // it is.
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value ?: ""}" }
        // The 32-byte digest is taken over UTF-8 bytes, so non-ASCII text signs the same
        // regardless of the platform's default charset.
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return String(HexEncoder.encodeHex(digest))
    }

    /** [value] dp in pixels of the app's display, rounded. */
    @JvmStatic
    fun dp(value: Int): Int =
        (value * appcontext.AppContextHolder.context.resources.displayMetrics.density + 0.5f).toInt()

    /** The given resource ids as a list, in order. */
    @JvmStatic
    fun toIdList(vararg ids: Int): List<Int> = ids.toList()

    /** The media type a Content-Type header names, or null when it is not one. */
    @JvmStatic
    fun parseMediaType(value: String): MediaType? = MediaType(value)
}
