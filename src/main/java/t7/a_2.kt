package t7

/** Functions the optimiser gathered under t7; written from their callers. */
object a_2 {
    /** The top-level qualified name made of the one segment [shortName]. */
    @JvmStatic
    fun d0(shortName: String): l9.c = l9.c(shortName)
}
