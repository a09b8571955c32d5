package core

import org.readium.r2.shared.util.DebugError
import org.readium.r2.shared.util.Try

// The range source's name for Readium's DebugError (a message for developers and an optional
// cause).
typealias ResultException = DebugError

/** A failure's error (Readium's Try.Failure keeps it as its value). */
val <F> Try.Failure<*, F>.error: F get() = value
