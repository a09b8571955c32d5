// Replaces Readium's org.readium.r2.shared.util.Url, AbsoluteUrl and RelativeUrl (readium
// kotlin-toolkit, not served here), on java.net.URI. Hrefs of a publication are RelativeUrls
// from the publication's root, e.g. "OEBPS/text/ch1.xhtml".
package org.readium.r2.shared.util

import java.io.File
import java.net.URI

sealed class Url(internal val uri: URI) {

    /** The decoded path, e.g. "OEBPS/a b.xhtml". */
    val path: String? get() = uri.path

    /** The decoded fragment, without "#". */
    val fragment: String? get() = uri.fragment

    /** Resolves [url] against this URL. */
    fun resolve(url: Url): Url = from(uri.resolve(url.uri))

    fun removeFragment(): Url =
        if (uri.rawFragment == null) this else from(URI(uri.toString().substringBefore('#')))

    fun normalize(): Url = from(uri.normalize())

    /** Whether both point to the same resource, once normalized. */
    fun isEquivalent(other: Url?): Boolean = other != null && normalize() == other.normalize()

    override fun toString(): String = uri.toString()

    override fun equals(other: Any?): Boolean = other is Url && toString() == other.toString()

    override fun hashCode(): Int = toString().hashCode()

    companion object {
        /** Parses an encoded URL; null when it is not a valid one. */
        operator fun invoke(url: String): Url? = runCatching { from(URI(url)) }.getOrNull()

        /** Makes a relative URL from a decoded path, encoding it. */
        fun fromDecodedPath(path: String): RelativeUrl? =
            runCatching { RelativeUrl(URI(null, null, path, null)) }.getOrNull()

        internal fun from(uri: URI): Url = if (uri.scheme != null) AbsoluteUrl(uri) else RelativeUrl(uri)
    }
}

class AbsoluteUrl internal constructor(uri: URI) : Url(uri) {

    /**
     * Readium gives a Url.Scheme value here; this stub gives the lowercased scheme text.
     */
    val scheme: String get() = uri.scheme.lowercase()

    val isFile: Boolean get() = scheme == "file"

    val isHttp: Boolean get() = scheme == "http" || scheme == "https"

    /** The file this URL points to, for a file URL. */
    fun toFile(): File? = if (isFile) File(uri.path) else null

    companion object {
        operator fun invoke(url: String): AbsoluteUrl? = Url(url) as? AbsoluteUrl
    }
}

class RelativeUrl internal constructor(uri: URI) : Url(uri) {
    companion object {
        operator fun invoke(url: String): RelativeUrl? = Url(url) as? RelativeUrl
    }
}

/** The file URL of this file (the project's `d.fileToUri`). */
fun File.toUrl(): AbsoluteUrl = AbsoluteUrl(absoluteFile.toURI())
