/*
 * A suspend task bound to a reader fragment; its body is empty, so running it returns at once.
 */
package app.reader

import com.fenbefen.readium.reader.EpubReaderFragment
import kotlinx.coroutines.CoroutineScope

/** The task ReaderLifecycleCollector runs while the reader's view is STARTED; [kind] selects it (only 0 is made). */
class ReaderStartedTask(val kind: Int, val reader: EpubReaderFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
