/*
 * It is a fun interface, so a Kotlin lambda can stand in for it.
 */
package app.lookup

/** A Boolean looked up by an int key (GeneralUtils.requireBoolean). */
fun interface BooleanLookup {
    fun lookup(key: Int): Boolean
}
