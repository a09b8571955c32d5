/*
 * Holds the default deserializer object.
 */
package e9

/** The default deserializer. */
object h {
    /**
     * A fresh Any, so only its identity tells it apart.
     */
    @JvmField
    val b: Any = Any()
}
