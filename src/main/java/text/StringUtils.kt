/*
 * Treats null, empty and whitespace-only strings alike as blank.
 */
package text

object StringUtils {
    @JvmStatic
    fun isBlank(s: String?): Boolean = s.isNullOrBlank()
}
