/*
 * Turns EPUB manifest items into publication links and attaches each item's fallback chain
 * recursively. Before use the five fields must hold the maps and cover id described on the class,
 * because each method casts them to those types. buildPublication gathers an item's metadata from
 * three places in turn: the item's own properties, the rendition properties of its spine itemref,
 * and the encryption data for its href. It then builds the fallback link and the d entry's link
 * recursively, and returns a link that carries the href, media type, rels, properties, duration
 * and those children.
 */
package app.importer

import org.json.JSONException

// Builds the links of an EPUB's manifest items: target maps item ids to items, source item ids to
// itemrefs, provider holds the cover item id, resolver maps hrefs to encryption data and lookup
// item ids to durations.
class EpubLinkBuilder {

    @JvmField
    var resolver: Any? = null

    @JvmField
    var provider: Any? = null

    @JvmField
    var lookup: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var source: Any? = null

    // Collects the ids found along the fallback chain of the given manifest item.
    fun collectParentIds(id: String?): LinkedHashSet<String> {
        val parentIds = LinkedHashSet<String>()
        // An id that is null or has no entry gives an empty set.
        val entity = (target as LinkedHashMap<String?, ye.a0_2>)[id]

        // b is the item's own id and is added before any id found further along the chain.
        val parentId = entity?.b
        if (parentId != null) {
            parentIds.add(parentId)
        }

        // c is the fallback id. Example: A falls back to B, B falls back to C and C has none,
        // which gives [A, B, C].
        val childId = entity?.c
        if (childId != null) {
            // The set keeps insertion order, so ids nearer the starting item come first.
            parentIds.addAll(collectParentIds(childId))
        }

        return parentIds
    }

    /**
     * parentIds holds the items already on the current fallback chain and stops the recursion from
     * revisiting them.
     */
    @Throws(JSONException::class)
    fun buildPublication(entity: ye.a0_2, parentIds: Set<String>): sd.u {
        // An item that is not in the spine has no itemref and gets no rendition properties.
        val spine = source as LinkedHashMap<String?, ye.b0_2>
        val entId = entity.b
        val href = entity.a
        val itemref = spine[entId]
        // Insertion order is kept, so the keys appear in the order they are put below.
        val metadata = LinkedHashMap<String, Any?>()

        // relValues holds the rels taken from item properties until they are merged into rels.
        val rels = LinkedHashSet<String>()
        val relValues = ArrayList<String>()
        val contains = ArrayList<String>()
        val others = ArrayList<String>()

        // Known EPUB item properties become "contains" values or rels. Any other property is
        // stored as its full URI mapped to true.
        for (prop in entity.f as ArrayList<String>) {
            // Matching is exact on the full property URI, so a short form such as "nav" on its own
            // falls into others.
            when (prop) {
                "http://idpf.org/epub/vocab/package/item/#mathml" -> contains.add("mathml")
                "http://idpf.org/epub/vocab/package/item/#cover-image" -> relValues.add("cover")
                "http://idpf.org/epub/vocab/package/item/#scripted" -> contains.add("js")
                "http://idpf.org/epub/vocab/package/item/#nav" -> relValues.add("contents")
                "http://idpf.org/epub/vocab/package/item/#svg" -> contains.add("svg")
                "http://idpf.org/epub/vocab/package/item/#xmp-record" -> contains.add("xmp")
                "http://idpf.org/epub/vocab/package/item/#remote-resources" -> contains.add("remote-resources")
                else -> others.add(prop)
            }
        }

        // rels is a set, so "cover" added here and again below appears only once.
        rels.addAll(relValues)
        // contains is set only when it is non-empty, so an item with no such property has no
        // contains key.
        if (contains.isNotEmpty()) {
            metadata["contains"] = contains
        }
        // Example: an item property "urn:x" gives metadata["urn:x"] = true.
        others.forEach { otherProperty ->
            metadata[otherProperty] = true
        }

        if (itemref != null) {
            val renditionProperties = LinkedHashMap<String, Any?>()
            // Each property is checked against every key, and a later itemref property replaces an
            // earlier one for the same key. Both the package and rendition page-spread forms give
            // the same values.
            for (prop in itemref.c as ArrayList<String>) {
                // Each group's when gives null for a property outside that group, so a property
                // sets only the key of the group it belongs to.
                val page = when (prop) {
                    "http://idpf.org/epub/vocab/package/itemref/#page-spread-right" -> "right"
                    "http://idpf.org/epub/vocab/package/itemref/#page-spread-left" -> "left"
                    "http://www.idpf.org/vocab/rendition/#page-spread-center" -> "center"
                    "http://www.idpf.org/vocab/rendition/#page-spread-left" -> "left"
                    "http://www.idpf.org/vocab/rendition/#page-spread-right" -> "right"
                    else -> null
                }
                if (page != null) {
                    renditionProperties["page"] = page
                }

                // spread-portrait is stored as "both", the same value as spread-both.
                val spread = when (prop) {
                    "http://www.idpf.org/vocab/rendition/#spread-portrait" -> "both"
                    "http://www.idpf.org/vocab/rendition/#spread-auto" -> "auto"
                    "http://www.idpf.org/vocab/rendition/#spread-both" -> "both"
                    "http://www.idpf.org/vocab/rendition/#spread-none" -> "none"
                    "http://www.idpf.org/vocab/rendition/#spread-landscape" -> "landscape"
                    else -> null
                }
                if (spread != null) {
                    renditionProperties["spread"] = spread
                }

                // pre-paginated is stored under the value "fixed".
                val layout = when (prop) {
                    "http://www.idpf.org/vocab/rendition/#layout-reflowable" -> "reflowable"
                    "http://www.idpf.org/vocab/rendition/#layout-pre-paginated" -> "fixed"
                    else -> null
                }
                if (layout != null) {
                    renditionProperties["layout"] = layout
                }

                val orientation = when (prop) {
                    "http://www.idpf.org/vocab/rendition/#orientation-portrait" -> "portrait"
                    "http://www.idpf.org/vocab/rendition/#orientation-auto" -> "auto"
                    "http://www.idpf.org/vocab/rendition/#orientation-landscape" -> "landscape"
                    else -> null
                }
                if (orientation != null) {
                    renditionProperties["orientation"] = orientation
                }

                // Both scrolled flows collapse into the single value "scrolled".
                val overflow = when (prop) {
                    "http://www.idpf.org/vocab/rendition/#flow-paginated" -> "paginated"
                    "http://www.idpf.org/vocab/rendition/#flow-scrolled-continuous" -> "scrolled"
                    "http://www.idpf.org/vocab/rendition/#flow-scrolled-doc" -> "scrolled"
                    "http://www.idpf.org/vocab/rendition/#flow-auto" -> "auto"
                    else -> null
                }
                if (overflow != null) {
                    renditionProperties["overflow"] = overflow
                }
            }
            // Added after the item properties, so rendition keys win over same-named item entries.
            metadata.putAll(renditionProperties)
        }

        // In this role provider holds the cover item id and resolver maps hrefs to encryption
        // data.
        val coverId = provider as String?
        if (coverId != null && entId == coverId) {
            // Only the item whose id equals the cover id gets the rel here; with no cover id, no
            // item does.
            rels.add("cover")
        }

        // The lookup is by href, not by id, and an unencrypted resource adds no encrypted key.
        val encryption = (resolver as Map<*, *>)[href] as td.a_2?
        if (encryption != null) {
            metadata["encrypted"] = oc.g_2.R0(encryption.a())
        }
        val properties = sd.c0_2(metadata)

        val link = sd.q(href)
        // An item without a media type string gets a null media type.
        val mediaType = entity.e?.let { t7.a_2.B(it) }
        // The duration is looked up by item id and is null when lookup has no entry for it.
        val duration = (lookup as LinkedHashMap<String?, Double>)[entId]
        // target is read as the id-to-item map for both the fallback and the d entry.
        val childEntities = target as LinkedHashMap<String, ye.a0_2>
        val childEntityId = entity.c
        // Example: when A falls back to B and B back to A, building A with {} builds B with {A},
        // and B's fallback A is then skipped.
        val childPublication = if (childEntityId != null && !parentIds.contains(childEntityId)) {
            val childEntity = childEntities[childEntityId]
            // A fallback id with no manifest item gives no child instead of failing.
            if (childEntity != null) {
                // The current id is added only for this child call, so the d entry's branch does
                // not see it.
                val allowedParentIds = if (entId != null) parentIds + entId else parentIds
                buildPublication(childEntity, allowedParentIds)
            } else null
        } else null

        val parentEntityId = entity.d
        // A d id that is missing from the map gives no entry.
        val parentEntity = parentEntityId?.let { childEntities[it] }
        // The d entry is built with an empty set, so its chain is checked on its own.
        val parentPublication = parentEntity?.let { buildPublication(it, emptySet()) }
        // The fallback comes before the d entry, and entries that were not built are dropped.
        val children = listOfNotNull(childPublication, parentPublication)
        return sd.u(link, mediaType, null, rels, properties, duration, children, null)
    }

}
