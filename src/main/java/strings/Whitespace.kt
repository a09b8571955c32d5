/*
 * A blank check that accepts null: null, empty and whitespace-only text all count as blank.
 */
package strings

object Whitespace {
    /** Whether [text] is empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: String?): Boolean = text == null || text.isBlank()
}
