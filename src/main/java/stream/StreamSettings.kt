/*
 * Assembles the event source builder for one answer stream. It starts from the finished request's
 * strategy, wraps it in a gate that refuses to connect once closed, and adds a bounded retry
 * policy with a fixed delay. StreamConnection passes its closed flag in as the gate's check.
 * ClosedGate delegates everything else to the client it wraps, so timeouts, headers and the
 * transformer still come from the request chain.
 */
package stream

import com.launchdarkly.eventsource.ConnectStrategy
import com.launchdarkly.eventsource.ErrorStrategy
import com.launchdarkly.eventsource.EventSource
import com.launchdarkly.eventsource.StreamClosedByCallerException
import com.launchdarkly.eventsource.background.BackgroundEventHandler
import com.launchdarkly.logging.LDLogger
import java.util.concurrent.TimeUnit
import request.RequestNode

/**
 * okhttp-eventsource's EventSource.Builder for one answer stream: [handler] gets the events,
 * [request] makes the HTTP request; [retryCount] (also read as [retry]) caps reconnect attempts.
 */
class StreamSettings(val handler: BackgroundEventHandler, val request: RequestNode) {
    /**
     * Read only when builder() runs, so it must be set before then to take effect.
     */
    var retryCount = 0
    var retry: Int
        get() = retryCount
        set(value) { retryCount = value }

    /** Reconnects wait 3 s; once [closed] holds, no connection is made again. */
    fun builder(closed: () -> Boolean): EventSource.Builder =
        EventSource.Builder(ClosedGate(request.strategy(), closed)).errorStrategy(ErrorStrategy.continueWithMaxAttempts(retryCount))
            .retryDelay(3, TimeUnit.SECONDS)
}

/**
 * Connects through [strategy] until [closed]; then refuses as closed by the caller, which ends the
 * background source's loop (the library's close alone does not stop a reconnect already waiting).
 */
class ClosedGate(private val strategy: ConnectStrategy, private val closed: () -> Boolean) : ConnectStrategy() {
    /**
     * Each call wraps a fresh client from the wrapped strategy. The gate adds only the closed
     * check and forwards waiting, origin and close unchanged.
     */
    override fun createClient(logger: LDLogger): Client {
        val client = strategy.createClient(logger)
        return object : Client() {
            // Checked on every connect, including reconnects after the retry delay. A close made
            // during that delay therefore stops the next attempt instead of opening a new
            // connection.
            override fun connect(lastEventId: String?): Result =
                if (closed()) throw StreamClosedByCallerException() else client.connect(lastEventId)
            override fun awaitClosed(timeoutMillis: Long) = client.awaitClosed(timeoutMillis)
            override fun getOrigin() = client.origin
            override fun close() = client.close()
        }
    }
}
