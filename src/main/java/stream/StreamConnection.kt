/*
 * Owns one background event source and the closed flag that its connect gate reads.
 */
package stream

import com.launchdarkly.eventsource.background.BackgroundEventSource
import java.io.Closeable

/**
 * okhttp-eventsource's BackgroundEventSource: [connect] starts the stream on its own thread. Events
 * reach the handler on that thread, in order, so a close on an answer's final event comes before
 * any reconnect, and a closed connection connects no more: an ended answer is not posted again.
 */
class StreamConnection(settings: StreamSettings) : Closeable {
    /**
     * Volatile because the stream's thread reads it while close() may run on another thread.
     */
    @Volatile private var closed = false

    /**
     * The events executor runs each event directly on the calling thread instead of handing it to
     * another executor.
     */
    val source: BackgroundEventSource = BackgroundEventSource.Builder(settings.handler, settings.builder { closed })
        .eventsExecutor { it.run() }.build()

    fun connect() = source.start()

    override fun close() {
        // Set before the source closes, so a reconnect that races with close sees the flag and
        // stops.
        closed = true
        source.close()
    }
}
