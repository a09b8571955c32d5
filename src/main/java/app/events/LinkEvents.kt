package app.events

import app.web.AbsoluteUri

/** Shows the preview [text] of a link. */
class PreviewEvent(val text: CharSequence)

/** A link to [url], outside the book, was followed. */
class ExternalLinkEvent(val url: AbsoluteUri)
