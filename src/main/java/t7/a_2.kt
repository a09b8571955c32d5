package t7

import org.readium.r2.shared.util.mediatype.MediaType

/** Functions the optimiser gathered under t7; written from their callers. */
object a_2 {
    /** The top-level qualified name made of the one segment [shortName]. */
    @JvmStatic
    fun d0(shortName: String): l9.c = l9.c(shortName)

    /** The media type [string] names; null when it is not one. */
    @JvmStatic
    fun B(string: String): MediaType? = MediaType(string)

    /** A new list to fill. */
    @JvmStatic
    fun r(): MutableList<Any?> = ArrayList()

    /** The filled [list], to read. */
    @JvmStatic
    fun i(list: MutableList<Any?>): List<Any?> = list
}
