/*
 * Sets metadata in a resource's property map.
 */
package extensions

import app.io.PropertyMap

object Metrics {
    /** Records a resource's file name in its properties, under "filename". */
    fun setFileName(properties: PropertyMap, name: String) {
        // Setting this again overwrites the earlier name.
        properties["filename"] = name
    }
}
