/*
 * Short names for Readium's Link and Properties, plus an href helper that returns its URL
 * unchanged.
 */
package sd

import org.readium.r2.shared.util.Url

// The EPUB parser's names for Readium's Link and its Properties.
typealias u = org.readium.r2.shared.publication.Link
typealias c0_2 = org.readium.r2.shared.publication.Properties

/** The href of a link to [url] (Readium's Href; the stand-in's Link takes the URL itself). */
fun q(url: Url): Url = url
