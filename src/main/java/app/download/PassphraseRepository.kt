/*
 * A suspending store of passphrases, looked up by license, by user, or all at once.
 */
package app.download

/** The passphrases kept for protected publications. */
interface PassphraseRepository {
    /** The passphrase kept for the license [uid]. */
    suspend fun get(uid: String): String?

    /** The passphrases kept for the user [keyId]. */
    suspend fun getAll(keyId: String): List<String>

    /** Every passphrase kept. */
    suspend fun getAll(): List<String>

    /**
     * Stores a passphrase for the license uid, with an optional name and user key id.
     */
    suspend fun set(uid: String, name: String?, keyId: String?, passphrase: String)
}
