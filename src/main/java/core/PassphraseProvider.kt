/*
 * The call suspends, so a caller can wait for the reader's answer without blocking.
 */
package core

/** Asks the reader for the passphrase of a protected publication; null when they give none. */
interface PassphraseProvider {
    suspend fun requestPassphrase(request: PassphraseRequestType, reason: PassphraseReason, isCalled: Boolean): String?
}
