/*
 * Runs a suspending task once and passes its result or thrown exception to an optional deferred;
 * with no deferred, both are dropped.
 */
package app.ui2

import kotlinx.coroutines.CompletableDeferred

class SuspendTaskRunner(val task: suspend () -> Any?, val callback: CompletableDeferred<Any?>?) {
    suspend fun run() {
        try {
            val result = task()
            callback?.complete(result)
        } catch (e: Exception) {
            callback?.completeExceptionally(e)
        }
    }
}
