/*
 * Holds the build flavour in a global.
 */
package flavor

/** The build flavour; App sets "default" when none is set. */
object BuildFlavor {
    /**
     * Null until it is set.
     */
    var appFlavor: String? = null
}
