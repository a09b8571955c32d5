/*
 * Hosts the EPUB navigator as a child fragment tagged NAVIGATOR_TAG and acts as its listener.
 * onCreate prepares the factory that builds the navigator, onViewCreated keeps it in step with the
 * preference store, and link callbacks either send an event to the model or show a footnote
 * locally.
 */
package com.fenbefen.readium.reader

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.importer.ReaderActionLambda
import org.json.JSONObject
import org.readium.r2.navigator.HyperlinkNavigator
import org.readium.r2.navigator.epub.EpubNavigatorFactory
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.epub.EpubPreferences
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.Url
import reader.ExternalLink
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The EPUB reader: builds the navigator at the initial position (the activity's href, else the
 * saved position) with the saved preferences.
 */
class EpubReaderFragment : VisualReaderFragment(), EpubNavigatorFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        val publication = model.publication
        // The factory has to be in place before super.onCreate, which restores child fragments; a
        // restored navigator is then built with this publication, listener and selection menu.
        childFragmentManager.fragmentFactory = EpubNavigatorFactory(publication).createFragmentFactory(
            initialLocator = initialLocator(),
            initialPreferences = model.preferenceStore.preferences.value,
            listener = this,
            configuration = EpubNavigatorFragment.Configuration(selectionActionModeCallback = selectionCallback),
        )
        super.onCreate(savedInstanceState)
        // Adds the navigator only on first creation: after a restore it is already back in the
        // child manager, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            // commitNow makes the navigator findable by its tag before onViewCreated looks it up.
            childFragmentManager.beginTransaction()
                .add(com.fenbefen.mx.R.id.navigator_container, EpubNavigatorFragment::class.java, Bundle(), NAVIGATOR_TAG)
                .commitNow()
        }
    }

    /** The saved preferences go to the navigator, now and after each change (ReaderActionLambda case 6). */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        model.preferenceStore.preferences
            .onEach(ReaderActionLambda(6, navigator, null) as suspend (EpubPreferences) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** The linked position (a locator as JSON, or an href of the book), else the saved one. */
    private fun initialLocator(): Locator? {
        val href = (activity as? ReaderActivity)?.href
        if (href != null) {
            // First tries the href as locator JSON; a parse failure is swallowed and falls through
            // to the next step.
            runCatching { Locator.fromJSON(JSONObject(href)) }.getOrNull()?.let { return it }
            // Otherwise the href is treated as a URL of a book resource; an href that is neither
            // of these falls back to savedLocator.
            Url(href)?.let { url -> model.publication.locatorFromLink(Link(url))?.let { return it } }
        }
        return model.savedLocator
    }

    override fun onExternalLinkActivated(url: AbsoluteUrl) {
        // External links are not opened here; they become an ExternalLink event on the model's
        // channel.
        model.eventChannel.send(ExternalLink(url))
    }

    /** A footnote shows in a popup instead of being followed. */
    override fun shouldFollowInternalLink(link: Link, context: HyperlinkNavigator.LinkContext?): Boolean {
        if (context is HyperlinkNavigator.FootnoteContext) {
            // The note's HTML is turned into styled text and trimmed of leading and trailing
            // whitespace before it is shown.
            showFootnote(HtmlCompat.fromHtml(context.noteContent, HtmlCompat.FROM_HTML_MODE_COMPACT).trim())
            return false
        }
        // The navigator follows every other internal link.
        return true
    }
}
