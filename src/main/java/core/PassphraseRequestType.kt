package core

import document.EncryptedDocument

/** The license a passphrase is asked for. */
class PassphraseRequestType(val document: EncryptedDocument)
