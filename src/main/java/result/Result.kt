/*
 * Shorter names for Readium's Try and its success and failure cases.
 */
package result

import org.readium.r2.shared.util.Try

// The input-stream readers' names for Readium's Try.
typealias Result = Try<Any?, Any?>
typealias BytesResult = Try.Success<Any?, Any?>
typealias ErrorResult = Try.Failure<Any?, Any?>
