/*
 * Runs a suspend task to completion from blocking code. runBlocking hands the task its own scope,
 * so child coroutines started there also finish before the call returns the task's value.
 */
package launcher

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

object CoroutineLauncher {
    /** Runs [task] in [context], blocking the calling thread until it gives its result. */
    @JvmStatic
    fun launchBlocking(context: CoroutineContext, task: suspend (CoroutineScope) -> Any?): Any? =
        runBlocking(context) { task(this) }
}
