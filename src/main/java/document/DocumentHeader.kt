/*
 * The header of an encrypted document.
 */
package document

/** The encryption header of an EncryptedDocument. */
interface DocumentHeader {
    /**
     * Null when the header names no key.
     */
    val keyId: String?
}
