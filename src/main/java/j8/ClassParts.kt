/*
 * Declares two empty marker interfaces and Customizer, which is both; a_2 supplies one shared
 * default of each marker as an empty anonymous object.
 */
package j8

/** Gives more parts of a class; only used as a type. */
interface b_2

/** Filters the platform's declarations; only used as a type. */
interface d

/** Both, as the JVM built-ins give them. */
interface Customizer : b_2, d

/** The defaults: [b] no parts, [d] all declarations. */
object a_2 {
    @JvmField
    val b: b_2 = object : b_2 {}

    @JvmField
    val d: d = object : d {}
}
