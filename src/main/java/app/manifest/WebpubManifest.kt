/*
 * Holds a web publication manifest: context, metadata, link lists for links, reading order,
 * resources and table of contents, plus named subcollections. toJson turns it into a JSONObject,
 * and toString reuses that output. conformsTo tests the reading order and metadata against an e0_2
 * profile value. findSelfLink and findLinkByHref look up links. equals and hashCode are written
 * out over all seven fields, so two manifests match only when every field matches.
 */
package app.manifest

import org.readium.r2.shared.util.Url
import app.json.JsonSerializable
import app.jsonhelpers.JsonPutHelper
import app.links.LinkLists
import app.subcollections.SubcollectionsJson
import app.text.StringUtils
import com.bumptech.glide.e
import le.a_2
import org.json.JSONObject
import app.manifest.b0_2
import app.manifest.e0_2

data class WebpubManifest(
    val context: List<Any?>,
    val metadata: b0_2,
    val links: List<ChapterElement>,
    val readingOrder: List<ChapterElement> = emptyList(),
    val resources: List<ChapterElement> = emptyList(),
    val tableOfContents: List<ChapterElement> = emptyList(),
    val subcollections: Map<String, List<ChapterElement>> = emptyMap()
) : JsonSerializable {

    /**
     * Builds a manifest with an empty context and an empty links list; to set those, use the
     * primary constructor.
     */
    constructor(
        metadata: b0_2,
        readingOrder: List<ChapterElement> = emptyList(),
        resources: List<ChapterElement> = emptyList(),
        tableOfContents: List<ChapterElement> = emptyList(),
        subcollections: Map<String, List<ChapterElement>> = emptyMap()
    ) : this(emptyList(), metadata, emptyList(), readingOrder, resources, tableOfContents, subcollections)

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            // Context, resources and toc go through JsonPutHelper.putCollection. Links and
            // readingOrder are always put as converted by e.f0, even when empty. The table of
            // contents is written under the key toc.
            JsonPutHelper.putCollection(this, "@context", context)
            put("metadata", metadata.toJson())
            put("links", e.f0(links))
            put("readingOrder", e.f0(readingOrder))
            JsonPutHelper.putCollection(this, "resources", resources)
            JsonPutHelper.putCollection(this, "toc", tableOfContents)
            SubcollectionsJson.appendTo(subcollections, this)
        }
    }

    fun conformsTo(profile: e0_2): Boolean {
        // An empty reading order fails every profile, including the else branch, because control
        // falls through to the final return false.
        if (readingOrder.isNotEmpty()) {
            return when (profile) {
                // Every reading-order link needs a media type whose a field equals audio; a link
                // with no media type fails the check.
                e0_2.c -> {
                    var all = readingOrder.isNotEmpty()
                    if (all) {
                        all = readingOrder.all { it.mediaType?.a == "audio" }
                        if (!all) {
                            return false
                        }
                    } else {
                        return false
                    }
                    true
                }
                e0_2.d -> {
                    var all = readingOrder.isNotEmpty()
                    if (all) {
                        // A link passes when its media type matches, through c, at least one of
                        // these six values; a null media type counts as a mismatch.
                        val mediaTypes = listOf(
                            a_2.m,
                            a_2.u,
                            a_2.x,
                            a_2.T,
                            a_2.Z,
                            a_2.d0
                        )
                        all = readingOrder.all { link -> link.mediaType?.let { mediaType -> mediaTypes.any { mediaType.c(it) } } ?: false }
                        if (!all) {
                            return false
                        }
                    } else {
                        return false
                    }
                    true
                }
                e0_2.b -> {
                    // Both conditions must hold: every link must be HTML by LinkLists.allAreHtml,
                    // and the metadata's c collection must list this profile.
                    if(LinkLists.allAreHtml(readingOrder) && metadata.c.contains(profile))
                        return true
                    else
                        return false
                }
                e0_2.g -> {
                    val expected = a_2.S
                    var all = readingOrder.isNotEmpty()
                    if (all) {
                        // Here the possibly null media type is handed straight to S.c, so c
                        // decides how a missing type is treated.
                        all = readingOrder.all { expected.c(it.mediaType) }
                        if (!all) {
                            return false
                        }
                    } else {
                        return false
                    }
                    true
                }
                else -> metadata.c.contains(profile)
            }
        }
        return false
    }

    fun findSelfLink(): ChapterElement? {
        // Searches readingOrder, then resources, then links, and returns the first link with rel
        // self. If several lists hold one, the earliest list wins.
        return LinkLists.firstWithRel("self", readingOrder) ?: LinkLists.firstWithRel("self", resources) ?: LinkLists.firstWithRel("self", links)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebpubManifest) return false

        if (context != other.context) return false
        if (metadata != other.metadata) return false
        if (links != other.links) return false
        if (readingOrder != other.readingOrder) return false
        if (resources != other.resources) return false
        if (tableOfContents != other.tableOfContents) return false
        if (subcollections != other.subcollections) return false

        return true
    }

    /**
     * Combines the fields in the same order equals checks them, multiplying by 31 at each step, so
     * equal manifests give equal hashes.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + metadata.hashCode()
        result = 31 * result + links.hashCode()
        result = 31 * result + readingOrder.hashCode()
        result = 31 * result + resources.hashCode()
        result = 31 * result + tableOfContents.hashCode()
        result = 31 * result + subcollections.hashCode()
        return result
    }

    override fun toString(): String {
        // Turns every \/ sequence in the JSON text back into a plain slash, so hrefs print as
        // written.
        return StringUtils.replace(this.toJson().toString(), "\\/", "/")
    }

    companion object {

        // Depth-first search through the links and their nested link lists.
        @JvmStatic
        fun findLinkByHref(links: List<ChapterElement>, href: Url): ChapterElement? {
            for (link in links) {
                // Only the link's URL is normalized, so href must already be in normalized form to
                // match.
                if (link.url().normalize() == href) {
                    return link
                }
                // Alternates are searched before children, and the first hit at any depth is
                // returned at once.
                findLinkByHref(link.alternates, href)?.let { result ->
                    return result
                }
                findLinkByHref(link.children, href)?.let { result ->
                    return result
                }
            }
            return null
        }
    }
}
