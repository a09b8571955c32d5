/*
 * Types through which a reading session is reached: its listener's event posters, its chapter
 * lookup and its page channel, down to a chapter's content type.
 */
package app.reader

import app.web.AbsoluteUri

/**
 * A reading session as ReaderTask's link case uses it: its [listener], its [chapters] and the
 * channel a page to open is sent to; only used as a type.
 */
interface ReadingSession {
    /**
     * Nullable, so a caller must handle a session that has no listener to post previews or
     * external links to.
     */
    val listener: ReadingListener?
    val chapters: ChapterList
    val pageChannel: EventChannel
}

/** Where a reading session posts link previews and external links; only used as a type. */
interface ReadingListener {
    val previews: EventPoster
    val externalLinks: EventPoster
}

/** Takes the events posted to it; only used as a type. */
interface EventPoster {
    fun post(event: Any)
}

/** The chapters of a reading session; [find] gives the one at a URL, null when none. */
interface ChapterList {
    fun find(url: AbsoluteUri): ChapterAsset?
}

/** A chapter of a reading session and its content [type]; only used as a type. */
interface ChapterAsset {
    /**
     * Nullable: a caller must handle a chapter with no type before it can ask isHtml.
     */
    val type: ChapterType?
}

/** A chapter's content type; only used as a type. */
interface ChapterType {
    fun isHtml(): Boolean
}

/** Opens the page of [asset]. */
class PageEvent(val asset: ChapterAsset)
