/*
 * Holds three nullable localized text parts: the title, its sort-as form and the subtitle.
 */
package app.epub.model

import app.manifest.ElementText

data class LocalizedTitles(
    val localizedTitle: ElementText?,
    val localizedSortAs: ElementText?,
    val localizedSubtitle: ElementText?
) {
    /**
     * Output is labelled Result, not LocalizedTitles.
     */
    override fun toString(): String =
        "Result(localizedTitle=" + localizedTitle + ", localizedSortAs=" + localizedSortAs +
            ", localizedSubtitle=" + localizedSubtitle + ")"
}
