// Replaces Readium's org.readium.r2.shared.publication.Link (readium kotlin-toolkit, not served
// here): a resource of the publication, or an entry of its table of contents with its children.
package org.readium.r2.shared.publication

import org.readium.r2.shared.util.Url
import org.readium.r2.shared.util.mediatype.MediaType

/**
 * Readium's url(base, parameters) resolves the href; here url() takes neither and returns href as
 * it stands.
 */
data class Link(
    val href: Url,
    val mediaType: MediaType? = null,
    val title: String? = null,
    val rels: Set<String> = emptySet(),
    val properties: Properties = Properties(),
    val duration: Double? = null,
    /** Other forms of the resource, such as an EPUB item's fallbacks. */
    val alternates: List<Link> = emptyList(),
    val languages: List<String>? = null,
    val children: List<Link> = emptyList(),
) {
    /** The URL of the linked resource. */
    fun url(): Url = href

    companion object {
        /** The href of [link] as text, after [base] when one is given ([mask] says which arguments were). */
        @JvmStatic
        fun c(link: Link, base: String?, mask: Int): String = if (base == null) link.href.toString() else base + link.href
    }
}
