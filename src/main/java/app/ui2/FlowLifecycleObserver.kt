/*
 * Collects a flow only while the lifecycle owner is started: onStart launches collection in the
 * owner's lifecycle scope, handing each value to collector through a kind-0 CollectorAdapter, and
 * onStop cancels that job.
 */
package app.ui2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FlowLifecycleObserver(
    val lifecycleOwner: LifecycleOwner,
    val flow: Flow<*>,
    val collector: suspend (Any?) -> Unit
) : DefaultLifecycleObserver {
    var job: Job? = null
    override fun onStart(owner: LifecycleOwner) {
        // The null check stops a repeated onStart from launching a second, parallel collection.
        if (job == null) {
            job = lifecycleOwner.lifecycleScope.launch {
                flow.collect(CollectorAdapter(this@FlowLifecycleObserver, 0))
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        job?.cancel()
        // Clearing the job lets the next onStart launch a fresh collection.
        job = null
    }
}
