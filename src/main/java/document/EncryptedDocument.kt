/*
 * The values a passphrase lookup reads from a protected document.
 */
package document

import org.readium.r2.shared.util.Url

/** A protected publication's license document, as the passphrase lookup reads it. */
interface EncryptedDocument {
    /**
     * These identify the document while its passphrase is looked up.
     */
    val uri: Url
    val uid: String
    val name: String?
    val header: DocumentHeader
}
