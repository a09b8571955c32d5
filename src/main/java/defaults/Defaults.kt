/*
 * Each call to create returns a new ValueWrapper object with no members.
 */
package defaults

import app.selrenex.ValueWrapper

/** The default calendar system. */
object Defaults {
    @JvmStatic
    fun create(): ValueWrapper = object : ValueWrapper {}
}
