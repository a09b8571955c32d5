// Replaces Readium's org.readium.r2.navigator.epub.EpubNavigatorFragment and EpubNavigatorFactory
// (readium kotlin-toolkit, not served here) with a plain stand-in: a Fragment whose child
// R2EpubPageFragment shows the current reading-order resource, as it is, in a WebView. Moving
// (go, goForward, goBackward) loads another resource; a resource is one page. Decorations are kept
// per group, and preferences are kept (the theme colours the page); no script runs.
//
// A WebView selects no text and runs no script under Robolectric, so the stand-in offers plain
// ways to do what the user would do on the page:
//   select(locator)    makes the user's selection: currentSelection() then answers it, and the
//                      configuration's selectionActionModeCallback starts as the page's action mode
//                      (a primary one, shown on the activity's bar: Readium's floating one would
//                      show no window around a WebView that Robolectric lays out at 0x0);
//   activateLink(href) follows a link of the current resource, as a tap on it would (a link to an
//                      element with epub:type "footnote" comes with a FootnoteContext);
//   activateDecoration(group, id, rect)
//                      taps the decoration [id] of [group], drawn at [rect]: the group's
//                      decoration listeners hear it.
// `decorations` shows the decorations applied, by group.
package org.readium.r2.navigator.epub

import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.readium.r2.navigator.DecorableNavigator
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.HyperlinkNavigator
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.Selection
import org.readium.r2.navigator.input.InputListener
import org.readium.r2.navigator.input.TapEvent
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.Url

class EpubNavigatorFragment internal constructor(
    val publication: Publication,
    initialLocator: Locator?,
    initialPreferences: EpubPreferences,
    private val listener: Listener?,
    private val configuration: Configuration,
) : Fragment(), DecorableNavigator {

    interface Listener : HyperlinkNavigator.Listener

    /** [selectionActionModeCallback]: the action mode started on a selection (the web view's own when null). */
    class Configuration(var selectionActionModeCallback: ActionMode.Callback? = null)

    private val _currentLocator = MutableStateFlow(
        initialLocator ?: checkNotNull(locatorAt(0)) { "The publication has no reading order" }
    )
    /**
     * Here it changes only through go, whereas Readium's also moves as the user scrolls or turns
     * pages within a resource.
     */
    val currentLocator: StateFlow<Locator> = _currentLocator.asStateFlow()

    private val _decorations = mutableMapOf<String, List<Decoration>>()
    val decorations: Map<String, List<Decoration>> get() = _decorations

    private var selection: Selection? = null

    var preferences: EpubPreferences = initialPreferences
        private set

    private val inputListeners = mutableListOf<InputListener>()

    private val decorationListeners = mutableMapOf<String, List<DecorableNavigator.Listener>>()

    private val page: R2EpubPageFragment?
        get() = childFragmentManager.findFragmentById(CONTAINER_ID) as? R2EpubPageFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = CONTAINER_ID }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (page == null) {
            childFragmentManager.beginTransaction().replace(CONTAINER_ID, R2EpubPageFragment()).commitNow()
        }
    }

    internal fun onPageReady(page: R2EpubPageFragment) {
        val webView = page.webView ?: return
        webView.listener = object : R2BasicWebView.Listener {
            override fun onTap(point: PointF): Boolean = inputListeners.any { it.onTap(TapEvent(point)) }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                followLink(if (url.startsWith(BASE)) Url(url.removePrefix(BASE)) else Url(url))
                return true
            }
        }
        load(currentLocator.value)
    }

    private val viewModel = EpubNavigatorViewModel()

    /** The navigator's view model (Readium's obfuscated accessor, as the app calls it). */
    fun g(): EpubNavigatorViewModel = viewModel

    /** The input listeners, told of taps: [InputForwarder.a] a tap on an element, [InputForwarder.b] a tap at a point. */
    @JvmField
    val v_2 = InputForwarder()

    inner class InputForwarder {
        fun a(event: nd.c): Boolean = inputListeners.any { it.onTap(TapEvent(event.point)) }

        fun b(event: nd.i): Boolean = inputListeners.any { it.onTap(TapEvent(event.a)) }
    }

    /** The page shown. */
    fun d(): R2EpubPageFragment? = page

    /** Where the navigator is going (hd.j_2.d when idle). */
    @JvmField
    var l: Any? = hd.j_2.d

    /** Tells the current location again, once a page has loaded or a link was followed. */
    fun n() {
        _currentLocator.value = _currentLocator.value
    }

    /** Runs the script [script]. */
    fun p(script: hd.g0_2) {
        script.b.run(script.a)
    }

    /** Turns to the next page ([forward] as Readium's scroll direction is ignored: a resource is one page). */
    fun l(animated: Boolean, forward: Boolean): Boolean = goForward(animated)

    /** Turns to the previous page. */
    fun m(animated: Boolean, forward: Boolean): Boolean = goBackward(animated)

    fun go(locator: Locator, animated: Boolean = false): Boolean {
        publication.linkWithHref(locator.href) ?: return false
        selection = null
        _currentLocator.value = locator
        // The resource always opens at its top, whatever the locator's progression or fragment,
        // and animated is ignored; Readium scrolls to the spot the locator names.
        load(locator)
        return true
    }

    fun go(link: Link, animated: Boolean = false): Boolean =
        publication.locatorFromLink(link)?.let { go(it, animated) } ?: false

    /**
     * Each call moves a whole resource here; Readium turns a page within the resource first and
     * moves to the next resource only from its last page.
     */
    fun goForward(animated: Boolean = false): Boolean = locatorAt(index() + 1)?.let { go(it) } ?: false

    fun goBackward(animated: Boolean = false): Boolean = locatorAt(index() - 1)?.let { go(it) } ?: false

    suspend fun applyDecorations(decorations: List<Decoration>, group: String) {
        // Only stored, for decorations and activateDecoration: nothing is drawn, whereas Readium's
        // navigator draws each decoration in the page.
        _decorations[group] = decorations.toList()
    }

    suspend fun currentSelection(): Selection? = selection

    fun clearSelection() {
        // Only forgets the stored selection; Readium's also clears the selection shown in the
        // page.
        selection = null
    }

    /** Stand-in only: the user selects the text of [locator]. */
    fun select(locator: Locator) {
        selection = Selection(locator)
        configuration.selectionActionModeCallback?.let { page?.webView?.startActionMode(it) }
    }

    override fun addDecorationListener(group: String, listener: DecorableNavigator.Listener) {
        decorationListeners[group] = decorationListeners[group].orEmpty() + listener
    }

    /** Stand-in only: the user taps the decoration [id] of [group], drawn at [rect]. */
    fun activateDecoration(group: String, id: String, rect: RectF): Boolean {
        val decoration = decorations[group]?.firstOrNull { it.id == id } ?: return false
        val event = DecorableNavigator.OnActivatedEvent(decoration, group, rect, PointF(rect.centerX(), rect.centerY()))
        return decorationListeners[group].orEmpty().any { it.onDecorationActivated(event) }
    }

    fun submitPreferences(preferences: EpubPreferences) {
        this.preferences = preferences
        // Only the theme's background colour shows here; font size, scroll, spread and reading
        // progression change nothing on screen, unlike Readium, which lays the page out by them.
        preferences.theme?.let { page?.webView?.setBackgroundColor(it.backgroundColor) }
    }

    /** Runs [script] in the page; the stand-in gives no result back. */
    suspend fun evaluateJavascript(script: String): String? {
        // Readium's returns the script's result.
        page?.webView?.evaluateJavascript(script, null)
        return null
    }

    fun addInputListener(listener: InputListener) {
        inputListeners.add(listener)
    }

    fun removeInputListener(listener: InputListener) {
        inputListeners.remove(listener)
    }

    /** Stand-in only: the user taps the link [href] (as written in the current resource). */
    fun activateLink(href: String): Boolean =
        Url(href)?.let { followLink(it as? AbsoluteUrl ?: currentLocator.value.href.resolve(it)) } ?: false

    private fun followLink(url: Url?): Boolean {
        if (url == null) return false
        if (url is AbsoluteUrl) {
            listener?.onExternalLinkActivated(url)
            return true
        }
        val link = publication.linkWithHref(url) ?: return false
        val context = url.fragment?.let { footnote(url, it) }?.let { HyperlinkNavigator.FootnoteContext(it) }
        if (listener?.shouldFollowInternalLink(link.copy(href = url), context) == false) return false
        return go(Link(url, link.mediaType))
    }

    /** The inner HTML of the element [id] of the resource at [url], when it is a footnote. */
    private fun footnote(url: Url, id: String): String? {
        val html = publication.get(url)?.readNow()?.getOrNull()?.toString(Charsets.UTF_8) ?: return null
        val match = Regex("<(\\w+)([^>]*\\bid=\"${Regex.escape(id)}\"[^>]*)>(.*?)</\\1>", RegexOption.DOT_MATCHES_ALL).find(html)
            ?: return null
        val type = Regex("epub:type=\"([^\"]*)\"").find(match.groupValues[2])?.groupValues?.get(1) ?: return null
        return if (type.split(' ').any { it in NOTE_TYPES }) match.groupValues[3].trim() else null
    }

    private fun index(): Int =
        publication.readingOrder.indexOfFirst { it.url().isEquivalent(currentLocator.value.href.removeFragment()) }

    private fun locatorAt(index: Int): Locator? {
        val link = publication.readingOrder.getOrNull(index) ?: return null
        val locator = publication.locatorFromLink(link) ?: return null
        // Positions count resources here: with four resources, index 2 gives position 3 and
        // totalProgression 2 / 4 = 0.5. Readium's positions instead split each resource by its
        // length, so one resource can hold many positions.
        return locator.copy(
            title = tocTitle(publication.tableOfContents, link.url()) ?: link.title,
            locations = locator.locations.copy(
                position = index + 1,
                totalProgression = index.toDouble() / publication.readingOrder.size,
            ),
        )
    }

    private fun tocTitle(links: List<Link>, href: Url): String? = links.firstNotNullOfOrNull {
        if (it.url().removeFragment().isEquivalent(href)) it.title else tocTitle(it.children, href)
    }

    private fun load(locator: Locator) {
        val webView = page?.webView ?: return
        val html = publication.get(locator.href)?.readNow()?.getOrNull()?.toString(Charsets.UTF_8) ?: return
        webView.loadDataWithBaseURL(BASE + locator.href, html, locator.mediaType.toString(), "UTF-8", null)
        preferences.theme?.let { webView.setBackgroundColor(it.backgroundColor) }
    }

    private companion object {
        const val CONTAINER_ID = 0x00EB0001
        const val BASE = "https://readium/publication/"
        val NOTE_TYPES = setOf("footnote", "note", "endnote", "rearnote")
    }
}

/** The navigator's state, by Readium's obfuscated names: [i] the presentation, [k] the settings, [e_2] the decoration templates, [l] the decorations by group. */
class EpubNavigatorViewModel {
    @JvmField
    val i = StateHolder(MutableStateFlow(hd.v0_2(app.color.ReadingDirection.LTR)))

    @JvmField
    val k: StateFlow<Any?> = MutableStateFlow(id.v(NoCss, NoCss))

    @JvmField
    val e_2 = DecorationTemplates()

    @JvmField
    val l: Map<String, List<Any?>> = emptyMap()

    /** A state flow [a]. */
    class StateHolder(@JvmField val a: StateFlow<Any?>)

    /** How each decoration style is drawn: [a] them as JSON. */
    class DecorationTemplates {
        fun a(): org.json.JSONObject = org.json.JSONObject()
    }

    private object NoCss : id.CssProperties {
        override fun c(): Map<String, String?> = emptyMap()
    }
}

class EpubNavigatorFactory(private val publication: Publication) {

    /** An editor of [currentPreferences] (see EpubPreferencesEditor). */
    fun createPreferencesEditor(currentPreferences: EpubPreferences): EpubPreferencesEditor =
        EpubPreferencesEditor(currentPreferences)

    /** Set it as the fragment factory of the manager that will hold the navigator. */
    fun createFragmentFactory(
        initialLocator: Locator? = null,
        initialPreferences: EpubPreferences = EpubPreferences(),
        listener: EpubNavigatorFragment.Listener? = null,
        configuration: EpubNavigatorFragment.Configuration = EpubNavigatorFragment.Configuration(),
    ): FragmentFactory = object : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            if (className == EpubNavigatorFragment::class.java.name) {
                EpubNavigatorFragment(publication, initialLocator, initialPreferences, listener, configuration)
            } else {
                super.instantiate(classLoader, className)
            }
    }
}
