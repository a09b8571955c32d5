/*
 * Lists the book's highlights. The adapter is created with the fragment and attached to the
 * RecyclerView in onViewCreated, while highlightsFlow is collected on the view lifecycle through
 * ReaderActionLambda. A row tap posts the highlight's locator under ResultKey.requestKey, and
 * delete runs HighlightDeleteCoroutine on the view model's scope.
 */
package com.fenbefen.readium.outline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.importer.ReaderActionLambda
import app.model.Highlight
import app.reader.HighlightDeleteCoroutine
import app.reader.ReaderViewModel
import bookmark.HighlightAdapter
import com.fenbefen.mx.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import outline.ResultKey

/**
 * The book's highlights (the list comes through ReaderActionLambda case 1): a tap gives the
 * position, the row menu deletes.
 */
class HighlightsFragment : Fragment() {

    /**
     * Throws unless the parent fragment is an OutlineFragment.
     */
    val viewModel: ReaderViewModel get() = (requireParentFragment() as OutlineFragment).viewModel

    val highlightAdapter = HighlightAdapter(
        { highlight -> setFragmentResult(ResultKey.requestKey, bundleOf("locator" to highlight.toLocator())) },
        { highlight ->
            val model = viewModel
            // The model is read once before launch, and the delete runs on viewModelScope, so it
            // carries on after this fragment's view is gone.
            model.viewModelScope.launch { HighlightDeleteCoroutine(0, model, highlight.id)() }
        },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_listview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<RecyclerView>(R.id.list_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = highlightAdapter
        }
        // The cast lets the lambda object act as onEach's action, and launchIn on the view
        // lifecycle scope ends collection when the view is destroyed.
        @Suppress("UNCHECKED_CAST")
        viewModel.highlightsFlow
            .onEach(ReaderActionLambda(1, this, null) as suspend (List<Highlight>) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
