package util

import app.util.codec.HexEncoder
import java.security.MessageDigest

object NameUtils {
    /**
     * The request signature: SHA-256 over "name=value" pairs sorted by name and joined with "&"
     * (a null value counts as empty), as lowercase hex.
     */
    @JvmStatic
    fun signatureOf(params: Map<String, String?>): String {
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value ?: ""}" }
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return String(HexEncoder.encodeHex(digest))
    }
}
