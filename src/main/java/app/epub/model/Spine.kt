/*
 * Holds a spine's itemrefs in list order, its optional reading direction and its optional toc
 * string.
 */
package app.epub.model

import app.manifest.Direction

data class Spine(
    val itemrefs: ArrayList<Any>,
    val direction: Direction?,
    val toc: String?
)
