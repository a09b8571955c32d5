/*
 * Exposes a resource's encryption data as one JSON object through a.
 */
package td

import org.json.JSONObject

/** The encryption data of a resource, as JSON ([a]); only used as a type. */
interface a_2 {
    fun a(): JSONObject
}
