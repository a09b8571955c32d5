package stream

import com.launchdarkly.eventsource.ErrorStrategy
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.background.BackgroundEventHandler
import java.util.concurrent.TimeUnit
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

    /**
     * The server ends the stream after the final event and the handler then closes the source: the
     * first retry waits long enough for that close, so an answered question is not posted again.
     */
    fun builder(): EventSource.Builder =
        EventSource.Builder(request.strategy()).errorStrategy(ErrorStrategy.continueWithMaxAttempts(retryCount))
            .retryDelay(3, TimeUnit.SECONDS)
}
