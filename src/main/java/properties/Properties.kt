/*
 * Takes a file name from a URL and stores it in a property map.
 */
package properties

import app.io.PropertyMap

/** Keeps [filename] under "filename", when there is one. */
fun PropertyMap.putFilename(filename: String?) {
    // A null name leaves the map untouched.
    if (filename != null) put("filename", filename)
}

/** The last segment of this URL's path, decoded; null when the path ends with "/". */
fun String.filename(): String? =
    java.net.URI(this).path?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }
