/*
 * Pushes a list of decorations into an EPUB navigator under one of two fixed groups, chosen by
 * kind.
 */
package app.reader

import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.epub.EpubNavigatorFragment

class DecorationSyncAction(
    private val navigator: Any,
    private val kind: Int
) : suspend (List<Decoration>) -> Unit {
    override suspend fun invoke(decorations: List<Decoration>) {
        // Kind 0 targets "highlights"; any other kind, not only 1, targets "search".
        if (kind == 0) {
            (navigator as EpubNavigatorFragment).applyDecorations(decorations, "highlights")
        } else {
            (navigator as EpubNavigatorFragment).applyDecorations(decorations, "search")
        }
    }

}
