/*
 * Republishes Kotlin's COROUTINE_SUSPENDED marker as a plain static field.
 */
package i7

/** Kotlin's coroutine markers under their optimised name. */
object a_2 {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
