package app.auth

/** How a license's passphrase is asked for; only used as a type. */
interface Authentication
