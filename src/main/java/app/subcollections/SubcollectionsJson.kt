/*
 * Writes a map of link lists into a JSON object, one key per role, through the shared put helper.
 */
package app.subcollections

import app.jsonhelpers.JsonPutHelper
import app.manifest.ChapterElement
import org.json.JSONObject

object SubcollectionsJson {
    /** Puts each subcollection's links under its role, unless it has none. */
    @JvmStatic
    fun appendTo(subcollections: Map<String, List<ChapterElement>>, json: JSONObject) {
        for ((role, links) in subcollections) {
            JsonPutHelper.putCollection(json, role, links)
        }
    }
}
