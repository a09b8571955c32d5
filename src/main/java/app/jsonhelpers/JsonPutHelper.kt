/*
 * Writes a collection into a JSONObject as a JSON array.
 */
package app.jsonhelpers

import json.JsonSerializable
import org.json.JSONArray
import org.json.JSONObject

object JsonPutHelper {
    /** Puts [values] under [name] as an array (models as their JSON), unless there are none. */
    @JvmStatic
    fun putCollection(json: JSONObject, name: String, values: Collection<*>) {
        if (values.isNotEmpty()) {
            // Other items, and models whose toJson returns null, go into the array as they are.
            json.put(name, JSONArray(values.map { (it as? JsonSerializable)?.toJson() ?: it }))
        }
    }
}
