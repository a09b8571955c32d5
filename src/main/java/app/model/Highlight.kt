package app.model

import app.manifest.ChapterLink
import app.manifest.ChapterLocations
import app.manifest.ChapterText
import app.mediatype.MediaType
import app.text.NameUtils
import app.epub.model.UriUtils
import app.url.ResourceUrl

data class Highlight(
    val id: Long,
    val creation: Long?,
    val bookId: Long,
    val style: ReadingEntry,
    val tint: Int,
    val href: String,
    val type: String,
    val title: String?,
    val totalProgression: Double,
    val locations: ChapterLocations,
    val text: ChapterText,
    val annotation: String
) {
    /**
     * UriUtils.toUrl(href) must not return null, or the !! throws. An unparseable type falls back
     * to MediaType.FALLBACK.
     */
    fun toLocator(): ChapterLink {
        val url: ResourceUrl = UriUtils.toUrl(href)!!
        return ChapterLink(
            url, NameUtils.parseMediaType(type) ?: MediaType.FALLBACK, title, locations, text)
    }
}
