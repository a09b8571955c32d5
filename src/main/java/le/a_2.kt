package le

/** A media type: [a] its type, [b] its subtype (Readium's MediaType). */
class a_2(val a: String, val b: String) {

    /** Whether [other] is the same media type; "*" matches any type or subtype. */
    fun c(other: a_2?): Boolean = other != null &&
        (a == "*" || other.a == "*" || a == other.a) &&
        (b == "*" || other.b == "*" || b == other.b)

    override fun toString(): String = "$a/$b"

    companion object {
        @JvmField val m = a_2("image", "bmp")
        @JvmField val u = a_2("image", "gif")
        @JvmField val x = a_2("image", "jpeg")
        @JvmField val T = a_2("image", "png")
        @JvmField val Z = a_2("image", "tiff")
        @JvmField val d0 = a_2("image", "webp")
        @JvmField val S = a_2("application", "pdf")
    }
}
