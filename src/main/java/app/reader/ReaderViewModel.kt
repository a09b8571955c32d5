package app.reader

import android.support.v4.media.g_2
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import book.BookRepository
import navigator.i
import navigator.j_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.model.Highlight
import model.HighlightStyle
import app.manifest.i0_2
import app.manifest.u
import app.manifest.z

class ReaderViewModel(
        private val bookId: Long,
        private val readerRepository: ReaderRepository,
        private val bookRepository: BookRepository,
) : ViewModel()
{
    private val currentLocatorState by lazy { MutableStateFlow(bookRepository.getLastLocator(bookId)) }

    val publication: i0_2 by lazy { readerRepository.getPublication(bookId) }

    // Event channel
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
        Log.e("jdoe", "onJumpToLocator: ${locator.a()}")
    }

    /**
     * Searches the table of contents recursively for the entry whose href,
     * without its fragment, equals [href] and returns that entry's title.
     */
    fun findTocTitle(href: String, links: List<u>): String? {
        // Depth-first: a parent is checked before its children, and the first match wins.
        for (link in links) {
            val children = link.q
            // Drops the fragment before comparing, so "ch1.xhtml#sec2" is matched as "ch1.xhtml".
            val path = link.a.a.toString().split("#").firstOrNull() ?: link.a.a.toString()
            if (path == href) {
                return link.c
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

    override fun onCleared() {
        // Closing goes through the repository's task queue because viewModelScope is already
        // cancelled when the model is cleared, so a coroutine launched there would not run.
        readerRepository.taskQueue.enqueue {
            readerRepository.closeBook(bookId)
        }
    }

}
