// Replaces Readium's org.readium.r2.shared.util.mediatype.MediaType (readium kotlin-toolkit, not
// served here): a parsed "type/subtype;key=value" with the few constants the project uses.
package org.readium.r2.shared.util.mediatype

class MediaType private constructor(
    val type: String,
    val subtype: String,
    val parameters: Map<String, String>,
) {

    val isHtml: Boolean get() = matches(HTML) || matches(XHTML)

    /** Same type and subtype ("*" matches any), parameters left aside. */
    fun matches(other: MediaType?): Boolean = other != null &&
        (type == "*" || other.type == "*" || type == other.type) &&
        (subtype == "*" || other.subtype == "*" || subtype == other.subtype)

    override fun toString(): String =
        "$type/$subtype" + parameters.entries.joinToString("") { ";${it.key}=${it.value}" }

    override fun equals(other: Any?): Boolean = other is MediaType && toString() == other.toString()

    override fun hashCode(): Int = toString().hashCode()

    companion object {
        /** Parses a media type; null when the string is not one. */
        operator fun invoke(string: String): MediaType? {
            val parts = string.split(';').map { it.trim() }
            val types = parts[0].lowercase().split('/')
            if (types.size != 2 || types.any { it.isEmpty() }) return null
            // Parameter values keep their case here, whereas Readium upper-cases a charset value.
            // So in this stub "text/html;charset=utf-8" and "text/html;charset=UTF-8" are not
            // equal.
            val parameters = parts.drop(1).mapNotNull { p ->
                val kv = p.split('=', limit = 2)
                if (kv.size == 2) kv[0].lowercase() to kv[1].trim('"') else null
            }.toMap().toSortedMap()
            return MediaType(types[0], types[1], parameters)
        }

        private fun of(string: String) = invoke(string)!!

        val BINARY = of("application/octet-stream")
        val EPUB = of("application/epub+zip")
        val HTML = of("text/html")
        val XHTML = of("application/xhtml+xml")
        val NCX = of("application/x-dtbncx+xml")
    }
}
