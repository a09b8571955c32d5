/*
 * Lists the current book's bookmarks. onViewCreated builds the adapter with two
 * BookmarkSelectHandler callbacks (0 and 1), then collects bookmarksFlow for the book and submits
 * a freshly sorted copy on each emission for as long as the view lives.
 */
package com.fenbefen.readium.outline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Bookmark
import app.reader.ReaderViewModel
import bookmark.BookmarkAdapter
import bookmark.BookmarkSelectHandler
import bookmark.bookmarksFlow
import com.fenbefen.mx.R
import kotlinx.coroutines.launch

/** The outline's bookmarks, in reading order: a tap gives the position, the row menu deletes. */
class BookmarksFragment : Fragment() {

    /**
     * Requires an OutlineFragment parent: a different parent throws ClassCastException, and no
     * parent throws IllegalStateException.
     */
    val viewModel: ReaderViewModel get() = (requireParentFragment() as OutlineFragment).viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_listview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = BookmarkAdapter(viewModel.publication, BookmarkSelectHandler(this, 0), BookmarkSelectHandler(this, 1))
        view.requireViewById<RecyclerView>(R.id.list_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // Sorts by resource index, then by progression within the resource, so (2, 0.1) comes
        // after (1, 0.9).
        val order = compareBy<Bookmark>({ it.resourceIndex }, { it.toLocator().locations.progression })
        // Collection is tied to the view's lifecycle, so it stops when the view is destroyed even
        // if the fragment lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            bookmarksFlow(viewModel.bookRepository.dao, viewModel.bookId).collect { adapter.submitList(it.sortedWith(order)) }
        }
    }
}
