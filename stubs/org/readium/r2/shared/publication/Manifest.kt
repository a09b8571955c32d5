// Replaces Readium's org.readium.r2.shared.publication.Manifest, Metadata and Contributor (readium
// kotlin-toolkit, not served here).
package org.readium.r2.shared.publication

/**
 * A plain name here; Readium's Contributor keeps a localized name.
 */
data class Contributor(val name: String)

data class Metadata(
    val identifier: String? = null,
    val title: String? = null,
    val authors: List<Contributor> = emptyList(),
    val languages: List<String> = emptyList(),
)

data class Manifest(
    val metadata: Metadata,
    val links: List<Link> = emptyList(),
    val readingOrder: List<Link> = emptyList(),
    val resources: List<Link> = emptyList(),
    val tableOfContents: List<Link> = emptyList(),
)
