package crypto

/**
 * Only passphrase is required; the license, provider and user ids may each be null.
 */
data class Passphrase(
    val licenseId: String?,
    val provider: String?,
    val userId: String?,
    val passphrase: String
) {
    // The record id is not kept in this class, so it always prints as null.
    override fun toString(): String =
        "Passphrase(id=null, licenseId=$licenseId, provider=$provider, userId=$userId, passphrase=$passphrase)"
}
