// Replaces Readium's org.readium.r2.shared.publication.Publication (readium kotlin-toolkit, not
// served here): the manifest of an opened book and the resources read from its file.
package org.readium.r2.shared.publication

import java.io.Closeable
import org.readium.r2.shared.util.Url
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.shared.util.resource.Container
import org.readium.r2.shared.util.resource.Resource

class Publication(
    val manifest: Manifest,
    private val container: Container? = null,
) : Closeable {

    val metadata: Metadata get() = manifest.metadata
    val links: List<Link> get() = manifest.links
    val readingOrder: List<Link> get() = manifest.readingOrder
    val resources: List<Link> get() = manifest.resources
    val tableOfContents: List<Link> get() = manifest.tableOfContents

    /** The reading-order or resource link of [href], its fragment left aside. */
    fun linkWithHref(href: Url): Link? {
        // Unlike Readium's lookup, this search never looks into a link's alternates or children.
        val target = href.removeFragment()
        return (readingOrder + resources + links).firstOrNull { it.url().removeFragment().isEquivalent(target) }
    }

    /** The resource at [href]; null when the publication has none there. */
    fun get(href: Url): Resource? = container?.get(href.removeFragment())

    fun get(link: Link): Resource? = get(link.url())

    /** A locator to the start of [link], or to its fragment. */
    fun locatorFromLink(link: Link): Locator? {
        val href = link.url()
        val resource = linkWithHref(href) ?: return null
        val fragment = href.fragment
        return Locator(
            href = href.removeFragment(),
            mediaType = link.mediaType ?: resource.mediaType ?: MediaType.BINARY,
            title = link.title,
            locations = Locator.Locations(
                fragments = listOfNotNull(fragment),
                progression = if (fragment == null) 0.0 else null,
            ),
        )
    }

    override fun close() {
        container?.close()
    }
}
