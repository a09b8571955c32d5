/*
 * Flattens the publication's table of contents into (depth, link) pairs and shows them through
 * PairAdapter. A tap turns the link into a locator and posts it as a fragment result under
 * ResultKey.requestKey.
 */
package com.fenbefen.readium.outline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bookmark.PairAdapter
import com.fenbefen.mx.R
import org.readium.r2.shared.publication.Link
import outline.ResultKey

/** The outline's table of contents, nested entries indented; a tap gives the entry's position. */
class NavigationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_listview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws unless the parent fragment is an OutlineFragment.
        val publication = (requireParentFragment() as OutlineFragment).viewModel.publication
        // A link the publication cannot turn into a locator does nothing when tapped.
        val adapter = PairAdapter { link ->
            publication.locatorFromLink(link as Link)?.let { setFragmentResult(ResultKey.requestKey, bundleOf("locator" to it)) }
        }
        view.requireViewById<RecyclerView>(R.id.list_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // Built once per view in depth-first order: entries A (with children A1 and A2) and B give
        // (0,A), (1,A1), (1,A2), (0,B).
        adapter.submitList(flatten(publication.tableOfContents, 0))
    }

    /** Each entry with its depth, followed by its children. */
    private fun flatten(links: List<Link>, depth: Int): List<Pair<Int, Link>> =
        links.flatMap { listOf(depth to it) + flatten(it.children, depth + 1) }
}
