/*
 * Runs the chat answer stream end to end against a local ApiServer. The companion starts one
 * server on a free port and points both base URL properties at it, and connect rebuilds the
 * screen's request chain and opens a StreamConnection. One test checks many concurrent streams
 * against the stored messages, and the other checks StreamEventHandler's parsing and closing rules
 * on its own, with no network.
 */
package app.chat.listener

import app.net.ApiHeaders
import app.net.ResourceCloser
import app.network.ApiHolder
import com.fenbefen.mx.chat.api.ChatApi
import com.launchdarkly.eventsource.MessageEvent
import kotlin.jvm.internal.Ref
import okhttp3.FormBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.BodyModifier
import request.HeadersModifier
import request.RequestConfig
import request.RequestModifier
import request.RequestNode
import request.RequestSetup
import request.ResponseSetup
import request.StreamSetup
import response.ResponseHandler
import server.ApiServer
import stream.StreamConnection
import stream.StreamSettings
import util.NameUtils
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The answer stream as ChatActivity.sendMessage builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AnswerStreamTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 asks for any free port, so the real address is known only from server.url()
            // afterwards.
            server = ApiServer.start(0)
            System.setProperty("mx.api.url", server.url())
            System.setProperty("mx.stream.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** The chat screen's chain: timeouts, signed form body, headers, then the connection. */
    private fun connect(conversationId: String, content: String, handler: StreamEventHandler, ref: Ref.ObjectRef<Any>): StreamConnection {
        // The fallback address applies only when the property is unset, which startServer
        // prevents.
        val url = URI.create(System.getProperty("mx.stream.url", "https://api.chatservice.example") + "/api/chat/stream")
        val client = RequestConfig(url, null, null).install(RequestSetup()).install(ResponseSetup()).install(StreamSetup())
        val params = mapOf("conversationId" to conversationId, "content" to content)
        // sig signs the same two params that the form carries, so renaming a field means changing
        // both the map and the form.
        val body = FormBody.Builder().add("conversationId", conversationId).add("content", content)
            .add("sig", NameUtils.signatureOf(params)).build()
        val bodyModifier: RequestModifier = BodyModifier(body)
        // Each RequestNode wraps the config before it, so the body layer comes first and the
        // headers layer wraps it.
        val withBody = RequestConfig(client.uri, client.options, RequestNode(client, bodyModifier, 1))
        val withHeaders = RequestConfig(withBody.uri, withBody.options, RequestNode(withBody, HeadersModifier(ApiHeaders.buildHeaders()), 1))
        val request = RequestNode(withHeaders)
        request.handler = ResponseHandler(7)
        val settings = StreamSettings(handler, request)
        settings.retryCount = 10
        // ref is filled before connect, so the handler's ResourceCloser can reach this connection
        // even when the final event arrives at once.
        return StreamConnection(settings).also { ref.element = it; it.connect() }
    }

    @Test
    fun answersArriveInChunksThenTheirSourcesCloseWithoutPostingAgain() {
        val api = ApiHolder.createService(ChatApi::class.java)
        // Several streams at once: each handler's close on the final event races the server's end
        // of that stream.
        val runs = (1..6).map {
            // Each run gets its own conversation, so the stored messages can be checked for each
            // stream separately.
            val conversationId = api.create().blockingFirst().data!!.conversationId
            val events = ArrayList<Triple<Int, String, Long>>()
            val done = CountDownLatch(1)
            val ref = Ref.ObjectRef<Any>()
            val handler = StreamEventHandler(ResourceCloser(ref, 0)) { status, content, id ->
                synchronized(events) { events.add(Triple(status, content, id)) }
                // Status 1 marks the final event, and the latch lets the test thread wait on every
                // stream.
                if (status == 1) done.countDown()
            }
            connect(conversationId, "什么是星火?", handler, ref)
            Triple(conversationId, events, done)
        }
        // Waits up to 20 s on each stream in turn; a stream that never ends fails with this
        // message.
        runs.forEach { assertTrue("no final event", it.third.await(20, TimeUnit.SECONDS)) }
        // No reconnect (after its 3 s delay) posts a question a second time.
        Thread.sleep(4000)
        for ((conversationId, events, _) in runs) {
            val chunks = events.filter { it.first == 0 }
            assertTrue(chunks.size > 1)
            assertEquals(1, events.last().first)
            // Every event of one stream carries the same id, and the stored reply gets that id
            // too.
            assertEquals(1, events.map { it.third }.toSet().size)
            val messages = api.messages(conversationId, 1, 50).blockingFirst().data!!.list!!
            // Exactly two stored messages shows the question was stored once, even with ten
            // retries allowed.
            assertEquals(listOf("ASSISTANT", "USER"), messages.map { it.role })
            assertEquals(chunks.joinToString("") { it.second }, messages[0].content)
            assertEquals(events.last().third, messages[0].id)
        }
    }

    @Test
    fun eventDataIsParsedAndOnlyTheFinalEventCloses() {
        // A counting closer and a recording callback let the handler be tested without a
        // connection.
        var closed = 0
        val seen = ArrayList<Triple<Int, String, Long>>()
        val handler = StreamEventHandler({ closed++ }) { s, c, i -> seen.add(Triple(s, c, i)) }
        // streamStatus 0 is a chunk, so it is recorded and nothing closes.
        handler.onMessage("message", MessageEvent("""{"id":42,"content":"第一段\n","streamStatus":0}"""))
        assertEquals(0, closed)
        handler.onMessage("message", MessageEvent("""{"id":42,"content":"","streamStatus":1}"""))
        assertEquals(1, closed)
        // Absent or null fields read as empty text, id 0 and status 0.
        handler.onMessage("message", MessageEvent("""{"content":null}"""))
        assertEquals(listOf(Triple(0, "第一段\n", 42L), Triple(1, "", 42L), Triple(0, "", 0L)), seen)
        // A stream that fails before its final event is left to the source's retries.
        handler.onError(IllegalStateException("reset"))
        handler.onClosed()
        assertEquals(1, closed)
    }
}
