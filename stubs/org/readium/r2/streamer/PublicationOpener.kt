// Replaces Readium's org.readium.r2.streamer.PublicationOpener and its EPUB parser (readium
// kotlin-toolkit, not served here). Opens an EPUB asset: the zip, META-INF/container.xml, the OPF
// (metadata, manifest, spine), and the nav document, or else the NCX, for the table of contents.
// Hrefs are relative to the root of the zip, e.g. "OEBPS/text/ch1.xhtml".
package org.readium.r2.streamer

import java.io.IOException
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.publication.Contributor
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Manifest
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.DebugError
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.ThrowableError
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.Url
import org.readium.r2.shared.util.asset.Asset
import org.readium.r2.shared.util.file.FileSystemError
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.shared.util.resource.Container
import org.readium.r2.shared.util.resource.Resource
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.SAXException

class PublicationOpener {

    sealed class OpenError(override val message: String, override val cause: Error?) : Error {
        class Reading(override val cause: Error) : OpenError("An error occurred while trying to read asset.", cause)

        class FormatNotSupported(cause: Error? = null) : OpenError("Asset is not supported.", cause)
    }

    /**
     * credentials and allowUserInteraction are ignored, and any format but EPUB fails with
     * FormatNotSupported. Readium's opener passes them to content protections and parses other
     * formats too.
     */
    suspend fun open(
        asset: Asset,
        credentials: String? = null,
        allowUserInteraction: Boolean,
    ): Try<Publication, OpenError> = withContext(Dispatchers.IO) {
        if (!asset.format.mediaType.matches(MediaType.EPUB)) {
            return@withContext Try.failure(OpenError.FormatNotSupported())
        }
        val zip = try {
            ZipFile(asset.file)
        } catch (e: IOException) {
            return@withContext Try.failure(OpenError.Reading(FileSystemError.IO(e)))
        }
        try {
            Try.success(EpubParser(zip).parse())
        } catch (e: Exception) {
            zip.close()
            when (e) {
                is IOException -> Try.failure(OpenError.Reading(FileSystemError.IO(e)))
                is SAXException -> Try.failure(OpenError.FormatNotSupported(ThrowableError(e)))
                is InvalidEpub -> Try.failure(OpenError.FormatNotSupported(DebugError(e.message!!)))
                else -> throw e
            }
        }
    }
}

private class InvalidEpub(message: String) : Exception(message)

private class ZipContainer(private val zip: ZipFile) : Container {
    override fun get(url: Url): Resource? {
        val entry = url.path?.let { zip.getEntry(it) } ?: return null
        return Resource { zip.getInputStream(entry).use { it.readBytes() } }
    }

    override fun close() = zip.close()
}

private class EpubParser(private val zip: ZipFile) {

    private val builders = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }

    private class Item(val id: String, val link: Link, val properties: List<String>)

    fun parse(): Publication {
        val container = xml("META-INF/container.xml") ?: throw InvalidEpub("No META-INF/container.xml")
        val opfPath = container.elements("rootfile").firstOrNull()?.getAttribute("full-path")
            ?.takeIf { it.isNotEmpty() } ?: throw InvalidEpub("No rootfile in container.xml")
        val opfUrl = Url.fromDecodedPath(opfPath) ?: throw InvalidEpub("Bad OPF path $opfPath")
        val opf = xml(opfPath) ?: throw InvalidEpub("No OPF at $opfPath")

        val items = opf.elements("item").mapNotNull { item ->
            val href = Url(item.getAttribute("href"))?.let { opfUrl.resolve(it) } ?: return@mapNotNull null
            val properties = item.getAttribute("properties").split(' ').filter { it.isNotBlank() }
            val rels = properties.mapNotNull { mapOf("cover-image" to "cover", "nav" to "contents")[it] }.toSet()
            Item(item.getAttribute("id"), Link(href, MediaType(item.getAttribute("media-type")), rels = rels), properties)
        }
        val byId = items.associateBy { it.id }
        val spine = opf.elements("spine").firstOrNull()
        /**
         * Every itemref is kept here, those marked linear="no" included. Readium's EPUB parser
         * puts only linear spine items in the reading order and lists the others as resources.
         */
        val readingOrder = opf.elements("itemref").mapNotNull { byId[it.getAttribute("idref")]?.link }

        val nav = items.firstOrNull { "nav" in it.properties }
        val ncx = spine?.getAttribute("toc")?.let { byId[it] } ?: items.firstOrNull { it.link.mediaType?.matches(MediaType.NCX) == true }
        val toc = nav?.let { navToc(it.link.href) }?.takeIf { it.isNotEmpty() }
            ?: ncx?.let { ncxToc(it.link.href) }
            ?: emptyList()

        val uid = opf.documentElement.getAttribute("unique-identifier")
        val identifiers = opf.elements("identifier")
        val metadata = Metadata(
            identifier = (identifiers.firstOrNull { it.getAttribute("id") == uid } ?: identifiers.firstOrNull())?.text(),
            title = opf.elements("title").firstOrNull()?.text(),
            authors = opf.elements("creator").map { Contributor(it.text()) },
            languages = opf.elements("language").map { it.text() },
        )
        val manifest = Manifest(
            metadata = metadata,
            readingOrder = readingOrder,
            resources = items.map { it.link }.filter { it !in readingOrder },
            tableOfContents = toc,
        )
        return Publication(manifest, ZipContainer(zip))
    }

    /** The entries of the nav element of type "toc" (or the first nav) of an EPUB 3 nav document. */
    private fun navToc(navUrl: Url): List<Link> {
        val doc = xml(navUrl.path!!) ?: return emptyList()
        val navs = doc.elements("nav")
        val nav = navs.firstOrNull { "toc" in it.getAttributeNS(OPS, "type").split(' ') } ?: navs.firstOrNull()
        return nav?.children("ol")?.firstOrNull()?.let { navList(it, navUrl) } ?: emptyList()
    }

    private fun navList(ol: Element, base: Url): List<Link> = ol.children("li").mapNotNull { li ->
        val label = li.children("a").firstOrNull() ?: li.children("span").firstOrNull()
        val children = li.children("ol").firstOrNull()?.let { navList(it, base) } ?: emptyList()
        val href = label?.getAttribute("href")?.takeIf { it.isNotEmpty() }?.let { Url(it) }?.let { base.resolve(it) }
            ?: children.firstOrNull()?.href ?: return@mapNotNull null
        Link(href, title = label?.text(), children = children)
    }

    /** The navPoints of an EPUB 2 NCX. */
    private fun ncxToc(ncxUrl: Url): List<Link> {
        val doc = xml(ncxUrl.path!!) ?: return emptyList()
        return doc.elements("navMap").firstOrNull()?.let { ncxPoints(it, ncxUrl) } ?: emptyList()
    }

    private fun ncxPoints(parent: Element, base: Url): List<Link> = parent.children("navPoint").mapNotNull { point ->
        val src = point.children("content").firstOrNull()?.getAttribute("src")?.let { Url(it) } ?: return@mapNotNull null
        val title = point.children("navLabel").firstOrNull()?.text()
        Link(base.resolve(src), title = title, children = ncxPoints(point, base))
    }

    private fun xml(path: String): Document? {
        val entry = zip.getEntry(path) ?: return null
        return zip.getInputStream(entry).use { builders.newDocumentBuilder().parse(it) }
    }

    private fun Document.elements(localName: String): List<Element> =
        getElementsByTagNameNS("*", localName).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }

    private fun Element.children(localName: String): List<Element> =
        (0 until childNodes.length).map { childNodes.item(it) }
            .filterIsInstance<Element>().filter { (it.localName ?: it.nodeName) == localName }

    private fun Element.text(): String = textContent.trim().replace(Regex("\\s+"), " ")

    private companion object {
        const val OPS = "http://www.idpf.org/2007/ops"
    }
}
