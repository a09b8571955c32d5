package app.digest

import java.security.MessageDigest

/** A pooled message digest. */
class DigestContainer(val messageDigest: MessageDigest)
