// The continuation base classes are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Step counter: 0 not started, 1 block started, 2 finished.
 */
internal class BlockCoroutine(
    completion: Continuation<*>,
    @JvmField val receiver: Continuation<*>,
    @JvmField val block: Function2<*, *, *>
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {

    @JvmField
    var label = 0

    /**
     * Label 0 rethrows any failure passed in and starts block with receiver and this coroutine as
     * its continuation; label 1, reached when block resumes after suspending, returns or rethrows
     * that result; any later call throws.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            return result.getOrThrow()
        }
        this.label = 1
        result.getOrThrow()
        return (block as Function2<Continuation<*>, Continuation<*>, Any?>).invoke(receiver, this)
    }
}
