/*
 * Two cases: no passphrase was found, or the one given was invalid.
 */
package core

/** Why a passphrase is asked for. */
enum class PassphraseReason {
    PassphraseNotFound,
    InvalidPassphrase,
}
