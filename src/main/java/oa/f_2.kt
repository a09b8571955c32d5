/*
 * Wrappers around Kotlin's lazy and channel factories.
 */
package oa

/** Kotlin's lazy under its optimised name; the initializer's value is taken as [T]. */
object f_2 {
    @JvmStatic
    fun <T> V(mode: LazyThreadSafetyMode, initializer: () -> Any?): Lazy<T> {
        // The cast is unchecked, so a value of the wrong type fails only where the caller uses it
        // as T, not here.
        @Suppress("UNCHECKED_CAST")
        return lazy(mode) { initializer() as T }
    }

    /** A channel of [capacity] (Int.MAX_VALUE: unbounded); [mask] says which arguments were given. */
    @JvmStatic
    fun b(capacity: Int, mask: Int, onBufferOverflow: Any?): kotlinx.coroutines.channels.Channel<Any?> =
        kotlinx.coroutines.channels.Channel(capacity)
}
