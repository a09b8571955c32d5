/*
 * Pairs two CSS property sets of the same shape; each gives its properties as a name-to-value map
 * whose values may be null.
 */
package id

/** The settings the page is shown with: [b] its own CSS properties, [c_2] the user's. */
class v(@JvmField val b: CssProperties, @JvmField val c_2: CssProperties)

/** A set of CSS properties: [c] them by name. */
interface CssProperties {
    fun c(): Map<String, String?>
}
