/*
 * Both type parameters are fixed to Any?, so the compiler checks neither the value nor the error,
 * and callers must cast.
 */
package core

import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.Try

// The app.io readers' names for Readium's Try (a success holding the bytes, or a failure), its
// Error and its AbsoluteUrl.
typealias Result = Try<Any?, Any?>
typealias BytesResult = Try.Success<Any?, Any?>
typealias ErrorResult = Try.Failure<Any?, Any?>
typealias Failure = Error
typealias AbsoluteUri = AbsoluteUrl
