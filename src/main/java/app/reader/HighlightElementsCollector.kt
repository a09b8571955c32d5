/*
 * Builds the decoration list the navigator draws for a book's saved highlights. Each highlight's
 * drawing style is picked from its style ordinal, and a second annotation decoration follows it
 * when it carries note text.
 */
package app.reader

import app.model.Highlight
import org.readium.r2.navigator.Decoration as NavigatorElement
import org.readium.r2.navigator.Decoration.Style as NavigatorState

/**
 * Turns saved highlights into navigator elements: one per highlight, plus an
 * annotation mark for each highlight whose annotation is not empty.
 */
class HighlightElementsCollector(
    private val owner: ReaderViewModel
) {

    suspend operator fun invoke(items: List<Highlight>, annotationId: Long?): List<NavigatorElement> {
        val results = ArrayList<NavigatorElement>()
        for (highlight in items) {
            // Only the highlight whose id equals annotationId gets true; a null annotationId
            // leaves every style false.
            val matches = annotationId != null && highlight.id == annotationId
            val tint = highlight.tint
            // Ordinal 0 draws a fill and ordinal 1 an underline; any further ordinal throws.
            val style: NavigatorState = when (highlight.style.ordinal) {
                0 -> NavigatorState.Highlight(tint, matches)
                1 -> NavigatorState.Underline(tint, matches)
                else -> throw NoWhenBranchMatchedException()
            }
            val decoration = ReaderViewModel.buildDecoration(highlight, "highlight", style)
            val annotationDecoration = if (highlight.annotation.isNotEmpty()) {
                ReaderViewModel.buildDecoration(highlight, "annotation", AnnotationMark(tint))
            } else null
            results.addAll(listOfNotNull(decoration, annotationDecoration))
        }
        return results
    }
}
