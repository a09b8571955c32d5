// Replaces Readium's org.readium.r2.navigator.pager.R2EpubPageFragment (readium kotlin-toolkit,
// not served here): the page of an EpubNavigatorFragment, holding the WebView of the current
// resource. The navigator fills it once its view exists.
package org.readium.r2.navigator.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.R2WebView
import org.readium.r2.navigator.epub.EpubNavigatorFragment

class R2EpubPageFragment : Fragment() {

    var webView: R2WebView? = null
        private set

    /** The web view (Readium's obfuscated field, as the app reads it). */
    @JvmField
    var b: R2BasicWebView? = null

    /** The page's view. */
    val c: View get() = requireView()

    /** The navigator holding this page. */
    fun d(): EpubNavigatorFragment? = parentFragment as? EpubNavigatorFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        R2WebView(requireContext()).also { webView = it; b = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (parentFragment as? EpubNavigatorFragment)?.onPageReady(this)
    }

    override fun onDestroyView() {
        webView = null
        b = null
        super.onDestroyView()
    }
}
