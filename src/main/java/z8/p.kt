/*
 * An abstract base whose per-instance lazy map starts empty, with a shared array naming that
 * property for readers that take a KProperty.
 */
package z8

import kotlin.reflect.KProperty

/** A package fragment of binary classes: [n] its classes by name, read lazily. */
abstract class p {
    @JvmField
    val n: Lazy<Map<String, Any?>> = lazy { emptyMap<String, Any?>() }

    companion object {
        /** Its lazily read properties. */
        @JvmField
        val r: Array<KProperty<*>> = arrayOf(p::n)
    }
}
