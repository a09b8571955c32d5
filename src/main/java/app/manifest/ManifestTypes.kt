/*
 * Models a manifest's links, profiles and metadata, and writes the metadata as JSON.
 * ChapterElement is the link shape that the link queries read, e0_2 holds four known profiles by
 * URI, and ManifestMetadata serializes its fields through toJson.
 */
package app.manifest

import json.JsonSerializable
import org.json.JSONArray
import org.json.JSONObject
import org.readium.r2.shared.util.Url

/** A link of a manifest (Readium's Link); only used as a type. */
interface ChapterElement : JsonSerializable {
    val mediaType: le.a_2?
    val rels: Set<String>
    val alternates: List<ChapterElement>
    val children: List<ChapterElement>

    fun url(): Url
}

/** A profile a publication conforms to, by its [uri] (Readium's Profile). */
data class e0_2(val uri: String) {
    /**
     * Data class equality goes by uri, so a profile built from the same URI equals one of these
     * constants.
     */
    companion object {
        @JvmField val b = e0_2("https://readium.org/webpub-manifest/profiles/epub")
        @JvmField val c = e0_2("https://readium.org/webpub-manifest/profiles/audiobook")
        @JvmField val d = e0_2("https://readium.org/webpub-manifest/profiles/divina")
        @JvmField val g = e0_2("https://readium.org/webpub-manifest/profiles/pdf")
    }
}

/** A text in a [language] (null when unknown), as Readium's LocalizedString. */
data class LocalizedString(val value: String, val language: String?) : ElementText

/** A manifest's metadata: its identifier, type, title and the profiles [c] it conforms to. */
data class ManifestMetadata @JvmOverloads constructor(
    val identifier: String?,
    val type: String?,
    val localizedTitle: LocalizedString?,
    val c: Set<e0_2> = emptySet(),
) : JsonSerializable {
    override fun toJson(): JSONObject = JSONObject().apply {
        // org.json's put removes the key when the value is null, so a missing identifier, type or
        // title is left out instead of written as null.
        put("identifier", identifier)
        put("@type", type)
        // Only the title's value is written; its language is dropped.
        put("title", localizedTitle?.value)
        if (c.isNotEmpty()) put("conformsTo", JSONArray(c.map { it.uri }))
    }
}

// The manifest's name for its metadata.
typealias b0_2 = ManifestMetadata

/** A publication made of its [manifest]. */
class ChapterDocument(val manifest: WebpubManifest)
