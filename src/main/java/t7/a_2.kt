package t7

import org.readium.r2.shared.util.mediatype.MediaType

object a_2 {
    /** The media type [string] names; null when it is not one. */
    @JvmStatic
    fun B(string: String): MediaType? = MediaType(string)
}
