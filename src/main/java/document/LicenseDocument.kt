/*
 * Holds a license's raw bytes and decodes them as text when asked.
 */
package document

/** Readium LCP's license document, kept as the bytes it was read from. */
class LicenseDocument(private val bytes: ByteArray) {
    /** The document's JSON text. */
    val content: String
        get() = String(bytes, Charsets.UTF_8)

    /**
     * Returns the same array the document holds, so writing into it also changes content.
     */
    fun toBytes(): ByteArray = bytes
}
