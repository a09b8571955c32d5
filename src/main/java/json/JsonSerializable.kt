/*
 * A contract for models that build an org.json JSONObject from their own state.
 */
package json

import org.json.JSONObject

/** A model that writes itself as JSON. */
interface JsonSerializable {
    fun toJson(): JSONObject
}
