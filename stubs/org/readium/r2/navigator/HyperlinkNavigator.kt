// Replaces Readium's org.readium.r2.navigator.HyperlinkNavigator listener and link contexts
// (readium kotlin-toolkit, not served here): how the reader hears of activated links.
package org.readium.r2.navigator

import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.util.AbsoluteUrl

interface HyperlinkNavigator {

    interface Listener {
        /** A link out of the publication (http, mailto ...) was activated. */
        fun onExternalLinkActivated(url: AbsoluteUrl)

        /** Whether to follow a link to [link]; a footnote comes with its [context]. */
        fun shouldFollowInternalLink(link: Link, context: LinkContext?): Boolean = true
    }

    sealed interface LinkContext

    /** The link is a note reference; [noteContent] is the note's HTML. */
    data class FootnoteContext(val noteContent: String) : LinkContext
}
