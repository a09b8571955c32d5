/*
 * Each entry carries only a title string resource; its position is its ordinal.
 */
package bookmark

import com.fenbefen.mx.R

/** The outline's pages, in tab order, with their tab titles. */
enum class TabSpec(val titleRes: Int) {
    Contents(R.string.contents_tab_label),
    Bookmarks(R.string.bookmarks_tab_label),
    Highlights(R.string.highlights_tab_label),
}
