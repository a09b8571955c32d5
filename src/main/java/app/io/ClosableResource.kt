/*
 * Marks something that needs closing; its only method is close.
 */
package app.io

/** Something to close when done with; only used as a type. */
interface ClosableResource {
    fun close()
}
