/*
 * Ties the task to the fragment's view lifecycle rather than the fragment's own. Invoke suspends
 * its caller until that view lifecycle is destroyed, restarting the task each time the view starts
 * again.
 */
package app.reader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fenbefen.readium.reader.EpubReaderFragment
import kotlinx.coroutines.CoroutineScope

/**
 * 视图生命周期每次进入 STARTED 时执行 ReaderStartedTask，离开时取消。
 */
class ReaderLifecycleCollector(
    private val reader: EpubReaderFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val reader = this.reader
        // viewLifecycleOwner throws IllegalStateException when the fragment has no view, so invoke
        // must run while a view exists.
        val owner = reader.viewLifecycleOwner
        owner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            ReaderStartedTask(0, reader)
        )
    }
}
