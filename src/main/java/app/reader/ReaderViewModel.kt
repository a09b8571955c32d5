package app.reader

import app.reader.EventChannel as g_2
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import books.BookRepository
import org.readium.r2.navigator.Decoration.Style as i
import org.readium.r2.navigator.Decoration as j_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import androidx.room.util.performSuspending
import app.highlights.HighlightAnnotationUpdate
import app.model.Bookmark
import app.model.Highlight
import app.model.ReadingEntry as HighlightStyle
import org.readium.r2.shared.publication.Publication as i0_2
import org.readium.r2.shared.publication.Link as u
import org.readium.r2.shared.publication.Locator as z
import reader.ReaderRepository

class ReaderViewModel(
        val bookId: Long,
        private val readerRepository: ReaderRepository,
        val bookRepository: BookRepository,
) : ViewModel()
{
    private val currentLocatorState by lazy { MutableStateFlow(bookRepository.getLastLocator(bookId)) }

    val publication: i0_2 by lazy { readerRepository.getPublication(bookId) }

    // Event channel
    // pageChannel goes to the reader fragment (ReaderActionLambda case 2), eventChannel to the activity (case 3).
    val pageChannel = g_2(Channel(Channel.BUFFERED), viewModelScope)
    val annotationChannel = g_2(Channel(Channel.BUFFERED), viewModelScope)
    val eventChannel = g_2(Channel(Channel.BUFFERED), viewModelScope)

    private val _uiState = g_2(Channel(Channel.BUFFERED), viewModelScope)

    private val chapterTitles by lazy { MutableStateFlow<List<String>>(emptyList()) }

    val highlightsFlow by lazy { readerRepository.getHighlightsFlow(bookId) }

    private val _currentChapterTitle = MutableStateFlow<String?>(null)

    val currentChapterTitle: StateFlow<String?> by lazy { _currentChapterTitle.asStateFlow() }

    private val _searchResults = MutableStateFlow<List<z>>(emptyList())

    val searchResults: StateFlow<List<z>> by lazy { _searchResults.asStateFlow() }

    fun addHighlight(
            locator: z,
            style: HighlightStyle,
            tint: Int,
            annotation: String
    ): Job {
        // The Job is returned so the caller can wait for or cancel the insert.
        return viewModelScope.launch {
            readerRepository.addHighlight(bookId, locator, style, tint, annotation)
        }
    }

    fun onJumpToLocator(locator: z) {
        Log.e("jdoe", "onJumpToLocator: ${locator.toJSON()}")
        // The chapter title follows the position.
        _currentChapterTitle.value = findTocTitle(locator.href.removeFragment().toString(), publication.tableOfContents) ?: locator.title
    }

    /**
     * Searches the table of contents recursively for the entry whose href,
     * without its fragment, equals [href] and returns that entry's title.
     */
    fun findTocTitle(href: String, links: List<u>): String? {
        // Depth-first: a parent is checked before its children, and the first match wins.
        for (link in links) {
            val children = link.children
            // Drops the fragment before comparing, so "ch1.xhtml#sec2" is matched as "ch1.xhtml".
            val path = link.href.toString().split("#").firstOrNull() ?: link.href.toString()
            if (path == href) {
                return link.title
            }
            if (children.isNotEmpty()) {
                val title = findTocTitle(href, children)
                if (title != null) {
                    return title
                }
            }
        }
        // Also returned for an empty list.
        return null
    }

    fun Highlight.toDecoration(
            group: String,
            style: i
    ): j_2 {
        return j_2(
                "$id-$group",
                toLocator(),
                style,
                mapOf(
                        "id" to id,
                )
        )
    }

    /** The book's state: an EpubSource once it is open, a DummyBookStateHolder before. */
    val bookState = MutableStateFlow<BookStateSource>(readerRepository.stores[bookId] ?: DummyBookStateHolder())

    /** The highlight the popup acts on; null for a new selection (the popup's dismiss clears it). */
    val selectedHighlightId = SelectedHighlight()

    /** The book's highlights as decorations, the active one marked. */
    val highlightDecorations by lazy {
        highlightsFlow.combine(selectedHighlightId.flow) { highlights, id -> HighlightElementsCollector(this)(highlights, id) }
    }

    /** The search results as decorations. */
    val focusDecorations by lazy {
        searchResults.map { results -> results.mapIndexed { index, locator -> j_2("search-$index", locator, j_2.Style.Underline(0xFFFFC107.toInt())) } }
    }

    /** The saved reading position, read when the book opens. */
    var savedLocator: z? = null
        private set

    /** The book's saved reader preferences, read when the book opens. */
    lateinit var preferenceStore: app.flow.PreferenceStore
        private set

    /** Opens the book and tells the activity whether it opened (a BooleanState). */
    fun open() = viewModelScope.launch {
        val result = readerRepository.openBook(bookId)
        savedLocator = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { bookRepository.getLastLocator(bookId) }
        val publication = result.getOrNull()
        if (publication != null) {
            bookState.value = readerRepository.stores[bookId] ?: bookState.value
            preferenceStore = readerRepository.preferenceStore(bookId, viewModelScope)
        }
        eventChannel.send(BooleanState(publication != null))
    }

    /** Saves the note: on the active highlight when there is one, else on a new highlight of the selection. */
    fun addAnnotation(locator: z, style: HighlightStyle, tint: Int, annotation: String): Job {
        val id = selectedHighlightId.value ?: return addHighlight(locator, style, tint, annotation)
        return viewModelScope.launch {
            performSuspending(bookRepository.dao.database, false, true, HighlightAnnotationUpdate(id, annotation))
        }
    }

    /** Adds a bookmark at [locator]; the fragment hears NoneState (added) or ClosedState (already there). */
    suspend fun insertBookmark(locator: z) {
        val index = publication.readingOrder.indexOfFirst { it.href.isEquivalent(locator.href.removeFragment()) }
        val bookmark = Bookmark(
            null, System.currentTimeMillis(), bookId, index.toLong(), locator.href.toString(), locator.mediaType.toString(),
            locator.title ?: "", locator.locations.toJSON().toString(), locator.text.toJSON().toString(),
        )
        val dao = bookRepository.dao
        val id = performSuspending(dao.database, false, true) { dao.bookmarkInsertAdapter.insertAndReturnId(it, bookmark) }
        pageChannel.send(if (id == -1L) ClosedState.INSTANCE else NoneState.INSTANCE)
    }

    suspend fun deleteBookmark(id: Long) {
        HighlightDeleteCoroutine(1, this, id)()
    }

    companion object {
        /** The decoration of [highlight] in [group]: its id is the highlight's with the group after it. */
        fun buildDecoration(highlight: Highlight, group: String, style: i): j_2 =
            j_2("${highlight.id}-$group", highlight.toLocator(), style, mapOf("id" to highlight.id))
    }

    override fun onCleared() {
        // Closing goes through the repository's task queue because viewModelScope is already
        // cancelled when the model is cleared, so a coroutine launched there would not run.
        readerRepository.taskQueue.enqueue {
            readerRepository.closeBook(bookId)
        }
    }

}
