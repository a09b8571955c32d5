/*
 * Queries over manifest links. allAreHtml compares each link's mediaType a and b against text and
 * html or against application and xhtml+xml; a null mediaType or an empty list gives false.
 */
package app.links

import app.manifest.ChapterElement

object LinkLists {
    /** Whether there are links and all are HTML or XHTML. */
    @JvmStatic
    fun allAreHtml(links: List<ChapterElement>): Boolean = links.isNotEmpty() && links.all { link ->
        link.mediaType?.let { it.a == "text" && it.b == "html" || it.a == "application" && it.b == "xhtml+xml" } == true
    }

    /** The first link with the relation [rel]; null when none has it. */
    @JvmStatic
    fun firstWithRel(rel: String, links: List<ChapterElement>): ChapterElement? = links.firstOrNull { rel in it.rels }
}
