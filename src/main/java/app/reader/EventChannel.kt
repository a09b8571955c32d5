/*
 * Passes events from a sender scope to a lifecycle owner through one channel; a channel hands each
 * event to only one receiver.
 */
package app.reader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * The reader's event channel: the model sends, a screen receives while it is started (each event
 * once, to one receiver).
 */
class EventChannel(private val channel: Channel<Any>, private val sendScope: CoroutineScope) {

    fun send(event: Any) {
        // Sending inside a new coroutine keeps the caller from suspending while no receiver is
        // ready.
        sendScope.launch { channel.send(event) }
    }

    fun receive(owner: LifecycleOwner, handler: suspend (Any?) -> Any?) {
        owner.lifecycleScope.launch {
            // The loop is cancelled when the owner drops below STARTED and relaunched on return,
            // while unread events stay queued.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                for (event in channel) handler(event)
            }
        }
    }
}
