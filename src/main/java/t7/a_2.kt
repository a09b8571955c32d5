package t7

/** Functions the optimiser gathered under t7; written from their callers. */
object a_2 {
    /** The top-level qualified name made of the one segment [shortName]. */
    @JvmStatic
    fun d0(shortName: String): l9.c = l9.c(shortName)

    /** A new list to fill. */
    @JvmStatic
    fun r(): MutableList<Any?> = ArrayList()

    /** The filled [list], to read. */
    @JvmStatic
    fun i(list: MutableList<Any?>): List<Any?> = list
}
