// The continuation base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines3

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Same two-step machine as BlockCoroutine, but built on ContinuationImpl with an explicit context,
 * so block gets a continuation carrying that context; note that block comes before receiver in the
 * constructor.
 */
internal class ScopedBlockCoroutine(
    completion: Continuation<*>,
    context: CoroutineContext,
    @JvmField val block: Function2<*, *, *>,
    @JvmField val receiver: Continuation<*>
) : ContinuationImpl(completion as Continuation<Any?>, context) {

    @JvmField
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            return result.getOrThrow()
        }
        // Moved to 1 before block runs, so a later resume completes with its result instead of
        // restarting block; a third call finds label 2 and throws.
        this.label = 1
        result.getOrThrow()
        return (block as Function2<Continuation<*>, Continuation<*>, Any?>).invoke(receiver, this)
    }
}
