package oc

import org.json.JSONObject

object g_2 {
    /** The JSON object's members as a map, in the object's key order. */
    @JvmStatic
    fun R0(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { json.get(it) }
}
