/*
 * Anything that can render itself as a human-readable message string.
 */
package app.state

interface Describable {
    fun describe(): String
}
