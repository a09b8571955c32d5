/*
 * Dispatches on kind at invoke time; any kind other than 22 throws IllegalStateException naming
 * the kind.
 */
package app.reader

import app.io.Resource
import app.svga.parse.MultiAdapter
import kotlinx.coroutines.CoroutineScope

/** The optimiser's merged suspend lambdas; kind 22 reads the bytes of the resource [owner] (a MultiAdapter) holds. */
class SuspendTask(val kind: Int, val owner: Any?, completion: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        // The two casts throw ClassCastException if owner or its delegate is of another type.
        22 -> ((owner as MultiAdapter).delegate as Resource).read()
        else -> throw IllegalStateException("SuspendTask kind $kind")
    }
}
