/*
 * Exposes kotlinx-coroutines entry points as static members: the Dispatchers object, a scope
 * factory, a supervisor job, and a launch that takes its block as an untyped suspend function of
 * the scope.
 */
package ua

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** kotlinx-coroutines' Dispatchers under its optimised name. */
object k0_2 {
    @JvmField
    val a: Dispatchers = Dispatchers
}

/** kotlinx-coroutines' scope functions under their optimised names. */
object a0_2 {
    /** A scope of [context]. */
    @JvmStatic
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** A supervisor job. */
    @JvmStatic
    fun e(): CompletableJob = SupervisorJob()

    /** Launches [block] (a suspend function of the scope) in [scope]; null [context] and [start] are the defaults. */
    @JvmStatic
    fun w(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) {
            // The coroutine's own continuation is handed to block, which is cast to a two-argument
            // function (scope receiver, continuation), the shape of a compiled suspend lambda.
            // Here, this is the launched coroutine's scope, not the scope argument. A block of
            // another shape fails with ClassCastException only once the coroutine runs.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                @Suppress("UNCHECKED_CAST")
                (block as (Any?, Continuation<Any?>) -> Any?).invoke(this, continuation)
            }
        }
}
