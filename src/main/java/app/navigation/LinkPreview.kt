/*
 * A read-only view with one property, so any preview source can supply it.
 */
package app.navigation

/** The preview of a link, its HTML or text [content]; only used as a type. */
interface LinkPreview {
    val content: String
}
