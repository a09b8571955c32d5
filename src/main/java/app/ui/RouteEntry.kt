/*
 * Exposes only an integer kind for routing decisions.
 */
package app.ui

/** A deep-link route of DeepLinkRouter: kind 0 opens the reader, any other kind the web view. */
interface RouteEntry {
    val kind: Int
}
