/*
 * Exposes the IO dispatcher as a static field for Java callers.
 */
package app.scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The context blocking I/O runs in. */
object IoScheduler {
    @JvmField
    val INSTANCE: CoroutineContext = Dispatchers.IO
}
