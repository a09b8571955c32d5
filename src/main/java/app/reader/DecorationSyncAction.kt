package app.reader

import org.readium.r2.navigator.epub.EpubNavigatorFragment

/**
 * Kind 0 sends decorations to the "highlights" group and any other kind to "search". The navigator
 * must be an EpubNavigatorFragment, or the cast throws.
 */
class DecorationSyncAction(
    private val navigator: fd.b_2,
    private val kind: Int
) : suspend (List<fd.j_2>) -> Unit {
    override suspend fun invoke(decorations: List<fd.j_2>) {
        if (kind == 0) {
            (navigator as EpubNavigatorFragment).b(decorations, "highlights")
        } else {
            (navigator as EpubNavigatorFragment).b(decorations, "search")
        }
    }

}
