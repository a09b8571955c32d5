// Replaces Readium's org.readium.r2.shared.util.Error, DebugError and ThrowableError (readium
// kotlin-toolkit, not served here).
package org.readium.r2.shared.util

/** An error with a message for developers and an optional cause. */
interface Error {
    val message: String
    val cause: Error?
}

/** An error whose message is meant for developers only. */
class DebugError(override val message: String, override val cause: Error? = null) : Error {
    override fun toString(): String = "DebugError($message)"
}

/** An error wrapping a Throwable. */
class ThrowableError<E : Throwable>(val throwable: E) : Error {
    override val message: String get() = throwable.message ?: throwable.toString()
    override val cause: Error? get() = null
    override fun toString(): String = "ThrowableError($throwable)"
}
