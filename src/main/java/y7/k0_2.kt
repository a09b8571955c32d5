package y7

import kotlin.reflect.KProperty

/** kotlin-reflect's storage helpers under their optimised names. */
object k0_2 {
    /** The value of [lazy], read for [property]. */
    @JvmStatic
    fun O(lazy: Lazy<*>, property: KProperty<*>): Any? = lazy.value
}
