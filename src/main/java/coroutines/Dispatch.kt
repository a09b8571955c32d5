/*
 * Java reads IO as a static field holding the shared IO dispatcher.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The contexts blocking work runs in. */
object Dispatch {
    @JvmField
    val IO: CoroutineContext = Dispatchers.IO
}
