package com.fenbefen.readium.reader

import android.os.Bundle
import androidx.core.text.HtmlCompat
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

/**
 * The EPUB reader: builds the navigator at the initial position (the activity's href, else the
 * saved position) with the saved preferences.
 */
class EpubReaderFragment : VisualReaderFragment(), EpubNavigatorFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        val publication = model.publication
        childFragmentManager.fragmentFactory = EpubNavigatorFactory(publication).createFragmentFactory(
            initialLocator = initialLocator(),
            initialPreferences = EpubPreferences(),
            listener = this,
        )
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(com.fenbefen.mx.R.id.navigator_container, EpubNavigatorFragment::class.java, Bundle(), NAVIGATOR_TAG)
                .commitNow()
        }
    }

    /** The linked position (a locator as JSON, or an href of the book), else the saved one. */
    private fun initialLocator(): Locator? {
        val href = (activity as? ReaderActivity)?.href
        if (href != null) {
            runCatching { Locator.fromJSON(JSONObject(href)) }.getOrNull()?.let { return it }
            Url(href)?.let { url -> model.publication.locatorFromLink(Link(url))?.let { return it } }
        }
        return model.savedLocator
    }

    override fun onExternalLinkActivated(url: AbsoluteUrl) {
        model.events.send(ExternalLink(url))
    }

    /** A footnote shows in a popup instead of being followed. */
    override fun shouldFollowInternalLink(link: Link, context: HyperlinkNavigator.LinkContext?): Boolean {
        if (context is HyperlinkNavigator.FootnoteContext) {
            showFootnote(HtmlCompat.fromHtml(context.noteContent, HtmlCompat.FROM_HTML_MODE_COMPACT).trim())
            return false
        }
        return true
    }
}
