/*
 * Computes the continuation that the context's ContinuationInterceptor produces for this one on
 * the first call to intercepted(), then caches it. Later calls reuse the cached continuation.
 * releaseIntercepted() hands a cached continuation that differs from this one back to the same
 * interceptor. It then stores a released marker in the cache.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl as BaseContinuation

/**
 * Continuation that caches the continuation produced by its context's interceptor.
 */
abstract class InterceptedContinuation(private val _context:CoroutineContext?,
    continuation:Continuation<Any?>?):BaseContinuation(continuation){
    /**
     * Marked transient, so Java serialization skips this cache.
     */
    @Transient
    private var intercepted: Continuation<Any?>? = null
    /**
     * Takes the context from the given continuation, so a null continuation leaves the context
     * null.
     */
    constructor(continuation: Continuation<Any?>?) : this(continuation?.context, continuation)
    override val context: CoroutineContext
        get() {
            // Throws NullPointerException when the object was built without a context.
            return _context!!
        }

    fun intercepted(): Continuation<Any?> {
        // With no interceptor in the context, this object itself is cached.
        return intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
            .also { intercepted = it }
    }

    override fun releaseIntercepted() {
        // Skips the release when nothing was intercepted or when the cache holds this object
        // itself.
        intercepted?.takeIf { it !== this }?.run {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(this)
        }
        // Later intercepted() calls return this marker instead of intercepting again.
        intercepted = ReleasedContinuation.INSTANCE
    }
}
