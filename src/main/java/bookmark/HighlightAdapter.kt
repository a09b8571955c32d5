package bookmark

import app.model.Highlight

/** The highlights list: the rows shown, a tap selects, the row menu deletes. */
class HighlightAdapter(
    val onHighlightSelectedRequested: (Highlight) -> Unit,
    val onHighlightDeleteRequested: (Highlight) -> Unit,
) {
    var items: List<Highlight> = emptyList()
        private set

    fun submitList(list: List<Highlight>) {
        items = list
    }
}
