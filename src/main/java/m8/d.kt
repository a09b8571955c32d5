/*
 * Exposes one shared plain object as the static field b.
 */
package m8

/** The error reporter that throws. */
object d {
    @JvmField
    val b: Any = Any()
}
