/*
 * Two aliases that give file-resource code shorter names.
 */
package common

// The file resource's names for Readium's Try success and AbsoluteUrl.
typealias BytesResult = org.readium.r2.shared.util.Try.Success<Any?, Any?>
typealias AbsoluteUri = org.readium.r2.shared.util.AbsoluteUrl
