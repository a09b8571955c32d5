/*
 * Turns each server-sent event into one callback call and closes the source once a final status
 * arrives; the source's other events are ignored.
 */
package app.chat.listener

import com.google.gson.JsonParser
import com.launchdarkly.eventsource.MessageEvent
import com.launchdarkly.eventsource.background.BackgroundEventHandler

/**
 * Reads the answer stream: each event's data is `{"id":<answer id>,"content":"<chunk>","streamStatus":0|1}`,
 * passed on as `callback(streamStatus, content, id)`. The source is closed through [closer] on the
 * final event (status 1), so an ended answer is not posted again; a stream that fails before it is
 * left to the source's retries.
 */
class StreamEventHandler(
    private val closer: () -> Any?,
    private val callback: (Int, String, Long) -> Unit,
) : BackgroundEventHandler {

    override fun onOpen() {}

    override fun onMessage(event: String, messageEvent: MessageEvent) {
        val status = dispatch(messageEvent.data)
        // Any non-zero status closes the source, not only 1.
        if (status != 0) closer()
    }

    /** Parses one event's data and hands it to the callback; returns its status. */
    fun dispatch(data: String): Int {
        val json = JsonParser.parseString(data).asJsonObject
        // A missing or null field falls back to status 0, empty content or id 0, so a partial
        // event still reaches the callback as an ongoing chunk: {"content":"Hi"} gives (0, "Hi",
        // 0).
        val status = json.get("streamStatus")?.takeUnless { it.isJsonNull }?.asInt ?: 0
        val content = json.get("content")?.takeUnless { it.isJsonNull }?.asString ?: ""
        val id = json.get("id")?.takeUnless { it.isJsonNull }?.asLong ?: 0L
        callback(status, content, id)
        return status
    }

    override fun onComment(comment: String) {}

    override fun onClosed() {}

    override fun onError(t: Throwable) {}
}
