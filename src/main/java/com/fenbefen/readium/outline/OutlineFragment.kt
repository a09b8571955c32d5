/*
 * Hosts a ViewPager2 with one page per TabSpec entry and connects the tab bar through TabMediator.
 * The child pages reach the activity-scoped ReaderViewModel through requireParentFragment. Results
 * they post on childFragmentManager under ResultKey.requestKey go to the listener registered in
 * onCreate.
 */
package com.fenbefen.readium.outline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.b_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.reader.ReaderViewModel
import bookmark.TabSpec
import com.fenbefen.mx.R
import listeners.TabMediator
import outline.ResultKey

/**
 * Shown over the reader: tabs for the table of contents, the bookmarks and the highlights. A page
 * gives the chosen position under ResultKey ("locator"); the outline hands it on to the activity
 * (CallbackAdapter variant 15), which goes there.
 */
class OutlineFragment : Fragment() {

    /**
     * Uses the activity's store and factory, so this fragment and its pages share the activity's
     * ReaderViewModel instance.
     */
    val viewModel: ReaderViewModel by ViewModelLazy(
        ReaderViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the child manager, so only the tab pages' results reach it. Registering in
        // onCreate, with this fragment as lifecycle owner, puts it in place before any page
        // exists.
        childFragmentManager.setFragmentResultListener(ResultKey.requestKey, this, b_2(this, 15))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_outline, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = TabSpec.entries
        val pager = view.requireViewById<ViewPager2>(R.id.outline_pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size

            // The when must cover every TabSpec entry, so adding an entry needs a page here or
            // this stops compiling.
            override fun createFragment(position: Int): Fragment = when (tabs[position]) {
                TabSpec.Contents -> NavigationFragment()
                TabSpec.Bookmarks -> BookmarksFragment()
                TabSpec.Highlights -> HighlightsFragment()
            }
        }
        // The merged class only carries the tab list here (TabMediator reads its target).
        TabMediator(view.requireViewById(R.id.outline_tab_layout), pager, b_2(tabs, 16)).attach()
    }
}
