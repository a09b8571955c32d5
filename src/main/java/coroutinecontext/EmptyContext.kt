/*
 * @JvmField in an object makes INSTANCE a static field, so Java reads it without a getter.
 */
package coroutinecontext

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Kotlin's empty coroutine context, under the name its Java-side INSTANCE is read by. */
object EmptyContext {
    @JvmField
    val INSTANCE: CoroutineContext = EmptyCoroutineContext
}
