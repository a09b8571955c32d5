package com.fenbefen.readium.outline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelLazy
import app.reader.ReaderViewModel
import com.fenbefen.readium.reader.ReaderActivity
import org.readium.r2.shared.publication.Link
import outline.ResultKey

/**
 * Shown over the reader: the table of contents with its nesting; a tap gives the entry's position
 * back under ResultKey ("locator") and the reader goes there.
 */
class OutlineFragment : Fragment() {

    val viewModel: ReaderViewModel by ViewModelLazy(
        ReaderViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        addLinks(list, viewModel.publication.tableOfContents, 0)
        return ScrollView(requireContext()).apply {
            setBackgroundColor(0xFFFFFFFF.toInt())
            isClickable = true
            addView(list)
        }
    }

    private fun addLinks(list: LinearLayout, links: List<Link>, depth: Int) {
        val density = resources.displayMetrics.density
        for (link in links) {
            list.addView(TextView(requireContext()).apply {
                text = link.title ?: link.href.toString()
                textSize = 16f
                setPadding(((16 + 24 * depth) * density).toInt(), (12 * density).toInt(), 0, (12 * density).toInt())
                setOnClickListener { select(link) }
            })
            addLinks(list, link.children, depth + 1)
        }
    }

    private fun select(link: Link) {
        val locator = viewModel.publication.locatorFromLink(link) ?: return
        setFragmentResult(ResultKey.requestKey, bundleOf("locator" to locator))
    }

    companion object {
        /** The outline of the activity, when shown. */
        fun of(activity: ReaderActivity): OutlineFragment? =
            activity.supportFragmentManager.findFragmentByTag("outline") as OutlineFragment?
    }
}
