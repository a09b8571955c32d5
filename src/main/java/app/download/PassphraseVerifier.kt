/*
 * Offers one lookup that always throws IllegalStateException, whatever license and candidates it
 * is given.
 */
package app.download

/**
 * Finds which hashed passphrase opens a license. Readium's native LCP client does it, which is not
 * served here (LcpService refuses every licensed book), so none is ever found.
 */
object PassphraseVerifier {
    fun findWorking(license: String, hashedPassphrases: List<String>): String =
        throw IllegalStateException("LCP is not available")
}
