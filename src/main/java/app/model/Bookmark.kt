package app.model

import app.common.CommonExtensions
import app.epub.model.UriUtils
import app.format.FormatExtensions
import app.manifest.Locator
import app.manifest.TextSnippet
import app.text.MediaType

import org.json.JSONObject

data class Bookmark(
    val id: Long?,
    val creation: Long?,
    val bookId: Long,
    val resourceIndex: Long,
    val resourceHref: String,
    val resourceType: String,
    val resourceTitle: String,
    val location: String,
    val locatorText: String,
) {

    fun toLocator(): Locator {
        // The non-null assertion throws NullPointerException when resourceHref cannot be parsed.
        val href = UriUtils.parseUrl(resourceHref)!!
        // An unrecognised resourceType falls back to MediaType.DEFAULT.
        val type = FormatExtensions.parseMediaType(resourceType) ?: MediaType.DEFAULT
        // Both location and locatorText must hold JSON objects. Otherwise the JSONObject
        // constructor throws JSONException.
        val locations = com.bumptech.glide.d.y(JSONObject(location))
        val text = JSONObject(locatorText)
        val before = CommonExtensions.optNullableString(text, "before", false)
        val strokeDashArray = CommonExtensions.optNullableString(text, "highlight", false)
        val after = CommonExtensions.optNullableString(text, "after", false)
        val snippet = TextSnippet(before, strokeDashArray, after)
        return Locator(href, type, resourceTitle, locations, snippet)
    }
}
