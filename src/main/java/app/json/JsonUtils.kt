/*
 * Small helpers for org.json objects: one reads a nullable string and can remove its key, the
 * other copies the entries into a map.
 */
package app.json

import org.json.JSONObject

object JsonUtils {
    /**
     * The string under [name], or null when it is absent or JSON null; [remove] also takes the key
     * out of [json].
     */
    fun optString(json: JSONObject, name: String, remove: Boolean): String? {
        // isNull is true both for a missing key and for JSON null, so neither case reaches
        // optString.
        val value = if (json.isNull(name)) null else json.optString(name)
        if (remove) json.remove(name)
        return value
    }

    /** The object's entries as a map, in key order; JSON null becomes null. */
    fun toMap(json: JSONObject): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for (key in json.keys()) {
            map[key] = if (json.isNull(key)) null else json.get(key)
        }
        return map
    }
}
