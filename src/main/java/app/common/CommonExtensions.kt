package app.common

import org.json.JSONObject

object CommonExtensions {

    /** The string at [name], or null when it is missing or JSON null; [remove] takes it out of [json]. */
    @JvmStatic
    fun optNullableString(json: JSONObject, name: String, remove: Boolean): String? {
        val value = if (json.isNull(name)) null else json.optString(name)
        if (remove) json.remove(name)
        return value
    }
}
