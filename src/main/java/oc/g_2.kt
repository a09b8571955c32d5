package oc

import kotlin.coroutines.Continuation

/** Kotlin's result helpers under their optimised names: a failure is carried as a [Failure]. */
object g_2 {
    class Failure(@JvmField val exception: Throwable)

    /** Throws the exception [result] carries when it is a failure. */
    @JvmStatic
    fun P0(result: Any?) {
        if (result is Failure) throw result.exception
    }

    /** A failure carrying [exception]. */
    @JvmStatic
    fun I(exception: Throwable): Any = Failure(exception)
}
