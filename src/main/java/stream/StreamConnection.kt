package stream

import com.launchdarkly.eventsource.background.BackgroundEventSource
import java.io.Closeable

/** okhttp-eventsource's BackgroundEventSource: [connect] starts the stream on its own threads. */
class StreamConnection(settings: StreamSettings) : Closeable {
    val source: BackgroundEventSource = BackgroundEventSource.Builder(settings.handler, settings.builder()).build()

    fun connect() = source.start()

    override fun close() = source.close()
}
