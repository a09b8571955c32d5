/*
 * Wraps an Android Uri with equality based on its text, so two URLs compare by their exact string.
 * Only normalize() makes forms written differently equal, and it throws URISyntaxException for
 * text that java.net.URI rejects.
 */
package shared

import android.net.Uri

/** A URL or href of a publication; two that normalize alike point to one resource. */
open class Url(@JvmField val uri: Uri) {
    /** The same URL with "." and ".." segments resolved and the scheme in lower case. */
    open fun normalize(): Url = Url(Uri.parse(java.net.URI(uri.normalizeScheme().toString()).normalize().toString()))

    override fun toString(): String = uri.toString()

    /**
     * Compares text rather than parsed parts, so an AbsoluteUri equals a Url with the same text.
     * hashCode agrees because both use toString.
     */
    override fun equals(other: Any?): Boolean = other is Url && toString() == other.toString()

    override fun hashCode(): Int = toString().hashCode()
}

/** An absolute, hierarchical URL. */
class AbsoluteUri(uri: Uri) : Url(uri)

/** A length given as a double. */
class DoubleValue(@JvmField val value: Double)

/** A plain number (e.g. a line height factor). */
class FloatValue(@JvmField val value: Double)
