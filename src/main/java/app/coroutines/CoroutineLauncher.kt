/*
 * Switches to the given coroutine context, invokes the fetcher there, and resumes the caller with
 * its result.
 */
package app.coroutines

import app.download.HttpFetcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

object CoroutineLauncher {
    /** Runs [fetcher] in [context] and gives its result. */
    suspend fun runInContext(context: CoroutineContext, fetcher: HttpFetcher): Any? = withContext(context) { fetcher() }
}
