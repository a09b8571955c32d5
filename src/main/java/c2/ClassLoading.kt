/*
 * Looks up a class by name in a given loader and turns a missing class into null.
 */
package c2

/** Helpers the optimiser gathered under c2. */
object a_2 {
    /** The class [name] from [classLoader], or null when it has none. */
    @JvmStatic
    fun V(classLoader: ClassLoader, name: String): Class<*>? =
        try {
            // initialize is false, so the class is loaded without running its static initialisers.
            Class.forName(name, false, classLoader)
        } catch (e: ClassNotFoundException) {
            null
        }
}
