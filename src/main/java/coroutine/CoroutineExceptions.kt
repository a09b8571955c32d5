/*
 * Exposes handleCoroutineException to Java as a static method and keeps the internal-API opt-in in
 * this one place.
 */
package coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/** kotlinx-coroutines' handling of an exception no coroutine caught. */
object CoroutineExceptions {
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun handle(context: CoroutineContext, exception: Throwable) = handleCoroutineException(context, exception)
}
