package common

/** The fileaccess errors' name for Readium's ThrowableError. */
typealias ErrorCause<E> = org.readium.r2.shared.util.ThrowableError<E>
