/*
 * Finds a passphrase that opens an EncryptedDocument. findPassphrase first verifies every stored
 * passphrase the repository holds for the document's uid, for its header key id, and in its full
 * list. Only when none works and a provider is given does it ask the user. An entered passphrase
 * becomes a SHA-256 hex candidate, plus the raw text if it already looks like a key. A candidate
 * that verifies is saved under the document's uid, name and key id; otherwise the user is asked
 * again with InvalidPassphrase.
 */
package app.download

import app.util.codec.HexEncoder
import core.PassphraseProvider
import core.PassphraseReason
import core.PassphraseRequestType
import document.EncryptedDocument
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class PassphraseResolver(
    val repository: PassphraseRepository,
) {
    companion object {
        /**
         * Anchored and case-insensitive: exactly 64 hex digits, so 63 or 65 digits do not match.
         */
        val hexKeyRegex = Regex("^([a-f0-9]{64})$", RegexOption.IGNORE_CASE)
    }

    suspend fun findPassphrase(
        file: EncryptedDocument,
        request: PassphraseProvider?,
        isCalled: Boolean
    ): String? {
        val keys = collectKeys(file)
        return try {
            // Any exception from verification is treated like a null result, so the prompt below
            // still runs.
            PassphraseVerifier.findWorking(file.uri.toString(), keys)
        } catch (_: Exception) {
            null
        } ?: request?.let { resolvePassphrase(file, PassphraseReason.PassphraseNotFound, it, isCalled) }
    }

    suspend fun collectKeys(file: EncryptedDocument): List<String> {
        // The set keeps insertion order and drops duplicates, so the uid entry is tried first and
        // a passphrase stored under several lookups is verified once.
        val keys = mutableSetOf<String>()
        file.uid.let { uidPassphrase ->
            repository.get(uidPassphrase)?.let { keys.add(it) }
        }
        file.header.keyId?.let { keyIdPassphrase ->
            repository.getAll(keyIdPassphrase).let { keys.addAll(it) }
        }
        repository.getAll().let { keys.addAll(it) }
        return keys.toList()
    }

    suspend fun resolvePassphrase(
        file: EncryptedDocument,
        reason: PassphraseReason,
        request: PassphraseProvider,
        isCalled: Boolean
    ): String? {
        // A null from the provider ends the search with null.
        val passPhrase =
            request.requestPassphrase(PassphraseRequestType(file), reason, isCalled) ?: return null

        val passPhraseBytes = passPhrase.toByteArray(Charsets.UTF_8)
        val sha256Digest =
            try {
                MessageDigest.getInstance("SHA-256")
            } catch (e: NoSuchAlgorithmException) {
                // Raised outside the retry block below, so this error reaches the caller instead
                // of prompting again.
                throw IllegalArgumentException(e)
            }

        // The hex digest of the UTF-8 bytes is always tried first, and the raw entry second.
        val candidates =
            arrayListOf(String(HexEncoder.encodeHex(sha256Digest.digest(passPhraseBytes))))
        // A passphrase that already looks like a 64-digit hex key is tried as entered too.
        if (hexKeyRegex.matches(passPhrase)) {
            candidates.add(passPhrase)
        }

        try {
            val matched =
                PassphraseVerifier.findWorking(file.uri.toString(), candidates)
            // Saving happens only after a match; if set throws, the matched passphrase is dropped
            // and the user is asked again.
            repository.set(file.uid, file.name, file.header.keyId, matched)
            return matched
        } catch (_: Exception) {
            // Ask again when no candidate opens the file or it cannot be saved.
        }
        // Each retry is a nested call, so prompting continues until a candidate works or the
        // provider returns null.
        return resolvePassphrase(
            file,
            PassphraseReason.InvalidPassphrase,
            request,
            isCalled
        )
    }
}
