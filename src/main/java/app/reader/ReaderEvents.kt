/*
 * Shared types through which the reader's activity, fragment and view model exchange events and
 * the current highlight selection.
 */
package app.reader

import org.readium.r2.shared.publication.Publication

/** What the reader activity is told (LoadingState: open the outline; BooleanState: the book opened or not). */
abstract class LoadResult

/** What the reader fragment is told after a bookmark is added (NoneState) or was already there (ClosedState). */
abstract class ReaderState

/** The menu's request for the outline (table of contents, bookmarks, highlights) is LoadingState. */
val OpenOutlineEvent: LoadResult get() = LoadingState.INSTANCE

/** An open book's publication, kept in ReaderRepository.stores. */
open class OpenBookStateHolder(@JvmField val store: Publication) : BookStateSource() {
    /**
     * Returns the held publication as the store the base class asks for.
     */
    override fun getStore(): Publication = store
}

/** The highlight the popup acts on: null for a new selection. */
class SelectedHighlight {
    /**
     * Starts at null; a StateFlow skips a value equal to its current one, so setting the same id
     * twice notifies collectors once.
     */
    val flow = kotlinx.coroutines.flow.MutableStateFlow<Long?>(null)

    val value: Long? get() = flow.value

    fun set(id: Long?) {
        flow.value = id
    }
}
