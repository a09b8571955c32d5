/*
 * The outline result's request key, matching its result listener.
 */
package outline

/** The fragment result the outline gives back: the chosen position under "locator". */
object ResultKey {
    const val requestKey = "outline"
}
