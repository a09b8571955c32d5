package qa

/** Kotlin's string functions under their optimised names. */
object w {
    /** [text] with every [oldChar] replaced by [newChar]. */
    @JvmStatic
    fun B0(text: String, oldChar: Char, newChar: Char): String = text.replace(oldChar, newChar)

    /** [text] with every [oldValue] replaced by [newValue]. */
    @JvmStatic
    fun C0(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
}
