/*
 * A static literal replace-all for Java callers; old is matched as plain text, not a regex.
 */
package app.text

object StringUtils {
    /** [text] with every [old] replaced by [new]. */
    @JvmStatic
    fun replace(text: String, old: String, new: String): String = text.replace(old, new)
}
