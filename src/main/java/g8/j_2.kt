/*
 * Access to the JVM built-ins' customizer.
 */
package g8

/** The JVM built-ins: [J] their customizer. */
interface j_2 {
    fun J(): j8.Customizer
}
