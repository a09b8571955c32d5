/*
 * Aliases that make Readium's success and failure results untyped.
 */
package network

// The HTTP fetcher's names for Readium's Try.
typealias BytesResult = org.readium.r2.shared.util.Try.Success<Any?, Any?>
typealias ErrorResult = org.readium.r2.shared.util.Try.Failure<Any?, Any?>
