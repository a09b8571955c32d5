// Replaces Readium's org.readium.r2.shared.publication.Locator with Locations and Text and their
// JSON forms (readium kotlin-toolkit, not served here). Parcelled as its JSON.
package org.readium.r2.shared.publication

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject
import org.readium.r2.shared.util.Url
import org.readium.r2.shared.util.mediatype.MediaType

data class Locator(
    val href: Url,
    val mediaType: MediaType,
    val title: String? = null,
    val locations: Locations = Locations(),
    val text: Text = Text(),
) : Parcelable {

    data class Locations(
        val fragments: List<String> = emptyList(),
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null,
        val otherLocations: Map<String, Any> = emptyMap(),
    ) {
        fun toJSON(): JSONObject = JSONObject().apply {
            if (fragments.isNotEmpty()) put("fragments", JSONArray(fragments))
            put("progression", progression)
            put("position", position)
            put("totalProgression", totalProgression)
            otherLocations.forEach { (key, value) -> put(key, value) }
        }

        companion object {
            private val KEYS = setOf("fragments", "fragment", "progression", "position", "totalProgression")

            /** Out-of-range values (progressions outside 0..1, positions below 1) are dropped. */
            fun fromJSON(json: JSONObject?): Locations {
                if (json == null) return Locations()
                val fragments = json.optJSONArray("fragments")?.let { a -> (0 until a.length()).map { a.getString(it) } }
                    ?.takeIf { it.isNotEmpty() }
                    ?: listOfNotNull(json.optString("fragment").takeIf { it.isNotEmpty() })
                val others = json.keys().asSequence().filter { it !in KEYS }.associateWith { json.get(it) }
                return Locations(
                    fragments = fragments,
                    progression = json.optDouble("progression").takeIf { it in 0.0..1.0 },
                    position = json.optInt("position").takeIf { it > 0 },
                    totalProgression = json.optDouble("totalProgression").takeIf { it in 0.0..1.0 },
                    otherLocations = others,
                )
            }
        }
    }

    data class Text(
        val before: String? = null,
        val highlight: String? = null,
        val after: String? = null,
    ) {
        fun toJSON(): JSONObject = JSONObject().apply {
            put("before", before)
            put("highlight", highlight)
            put("after", after)
        }

        companion object {
            fun fromJSON(json: JSONObject?): Text = Text(
                before = json?.string("before"),
                highlight = json?.string("highlight"),
                after = json?.string("after"),
            )
        }
    }

    fun toJSON(): JSONObject = JSONObject().apply {
        put("href", href.toString())
        put("type", mediaType.toString())
        put("title", title)
        put("locations", locations.toJSON())
        put("text", text.toJSON())
    }

    override fun describeContents(): Int = 0

    /**
     * Readium's Locator is parcelled field by field. This stub writes its JSON and reads it back
     * through fromJSON, so values set directly but outside what fromJSON keeps come back null
     * after a round trip, such as a progression of 1.5 or a position of 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(toJSON().toString())
    }

    companion object {
        /** Null when the href or the type is missing or invalid. */
        fun fromJSON(json: JSONObject?): Locator? {
            val href = json?.string("href")?.let { Url(it) } ?: return null
            val mediaType = json.string("type")?.let { MediaType(it) } ?: return null
            return Locator(
                href = href,
                mediaType = mediaType,
                title = json.string("title"),
                locations = Locations.fromJSON(json.optJSONObject("locations")),
                text = Text.fromJSON(json.optJSONObject("text")),
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Locator> {
            override fun createFromParcel(source: Parcel): Locator = fromJSON(JSONObject(source.readString()!!))!!
            override fun newArray(size: Int): Array<Locator?> = arrayOfNulls(size)
        }
    }
}

private fun JSONObject.string(key: String): String? = if (isNull(key)) null else optString(key)
