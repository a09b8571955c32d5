/*
 * Runtime pieces under short names: a continuation that records one result, a unique marker for a
 * result not yet set, Unit, and aliases for Lazy and its thread-safety modes.
 */
package d7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Kotlin's deep-recursion scope as the optimised code drives it: [a] the block, [b] the
 * continuation to resume next (null once the outermost call has finished), [c] the result.
 */
class b_2 : Continuation<Any?> {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    /**
     * Clearing b means no continuation is left to resume. A success is stored as it is, while a
     * failure's exception goes to oc.g_2.I and its return value is stored.
     */
    override fun resumeWith(result: Result<Any?>) {
        b = null
        c = result.getOrElse { oc.g_2.I(it) }
    }
}

/** Kotlin's deep-recursive function; only made. */
class b0_2

/** The marker of a result not yet set. */
object a_2 {
    /**
     * A fresh Any compared by identity, so no real result can ever equal it.
     */
    @JvmField
    val a: Any = Any()
}

/** Kotlin's Unit under its optimised name. */
object f0_2 {
    @JvmField
    val a: Unit = Unit
}

/** Kotlin's Lazy under its optimised name. */
typealias j_2<T> = Lazy<T>

/** Kotlin's LazyThreadSafetyMode under its optimised name. */
typealias k_2 = LazyThreadSafetyMode
