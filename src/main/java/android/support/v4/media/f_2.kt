package android.support.v4.media

/** The old name callers use for two of the helpers in ComposeHelpers.kt. */
object f_2 {
    /** [concatInt]: prefix + value. */
    @JvmStatic
    fun h(value: Int, prefix: String): String = concatInt(value, prefix)

    /** [concatThreeStrings]: a + b + c. */
    @JvmStatic
    fun l(a: String, b: String, c: String): String = concatThreeStrings(a, b, c)
}
