/*
 * Declares two read-only shapes taken from a package document, each a plain bundle of values with
 * no behaviour.
 */
package ye

import org.readium.r2.shared.util.Url

/**
 * An EPUB manifest item EpubLinkBuilder turns into a link: href [a], id [b], fallback item id [c],
 * media overlay item id [d], media type [e], property URIs [f]; only used as a type.
 */
interface a0_2 {
    val a: Url
    val b: String?
    val c: String?
    val d: String?
    val e: String?
    val f: List<String>
}

/** A spine itemref: its property URIs [c]; only used as a type. */
interface b0_2 {
    val c: List<String>
}
