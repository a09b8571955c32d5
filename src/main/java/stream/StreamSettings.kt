package stream

import com.launchdarkly.eventsource.ErrorStrategy
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.background.BackgroundEventHandler
import request.RequestNode

/**
 * okhttp-eventsource's EventSource.Builder for one answer stream: [handler] gets the events,
 * [request] makes the HTTP request; [retryCount] (also read as [retry]) caps reconnect attempts.
 */
class StreamSettings(val handler: BackgroundEventHandler, val request: RequestNode) {
    var retryCount = 0
    var retry: Int
        get() = retryCount
        set(value) { retryCount = value }

    fun builder(): EventSource.Builder =
        EventSource.Builder(request.strategy()).errorStrategy(ErrorStrategy.continueWithMaxAttempts(retryCount))
}
