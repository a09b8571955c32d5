/*
 * Local names for Readium's Try and URL types. They are the same types as result.Result and its
 * cases, so values move between the two packages without conversion.
 */
package shared

import org.readium.r2.shared.util.RelativeUrl
import org.readium.r2.shared.util.Try

// The zip archive's names for Readium's Try (a success holding the bytes, or a failure) and its
// Url, AbsoluteUrl and RelativeUrl (an entry's path in the archive).
typealias Result = Try<Any?, Any?>
typealias BytesResult = Try.Success<Any?, Any?>
typealias ErrorResult = Try.Failure<Any?, Any?>
typealias AbsoluteUrl = org.readium.r2.shared.util.AbsoluteUrl
/**
 * ChannelSender is Readium's general Url, which covers both absolute and relative URLs.
 */
typealias ChannelSender = org.readium.r2.shared.util.Url
typealias ZipUrl = RelativeUrl
