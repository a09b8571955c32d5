/*
 * Checks that SignatureInterceptor adds fixed headers and a signature to outgoing requests, and
 * also signs form fields and query parameters. Each send builds a client whose last interceptor
 * records the request as SignatureInterceptor left it. That interceptor then returns an empty 200
 * reply, which can carry an x-auth-token header so the test can watch the token being stored.
 * setUp fills the static context and ActivityStack fields before any send, so every request is
 * built from the same values.
 */
package app.network

import androidx.test.core.app.ApplicationProvider
import app.lifecycle.ActivityStack
import appcontext.AppContextHolder
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceStore
import util.NameUtils

@RunWith(RobolectricTestRunner::class)
class SignatureInterceptorTest {
    /**
     * Written by the recording interceptor on each send; it holds the request after
     * SignatureInterceptor has rewritten it, and send returns it.
     */
    private var seen: Request? = null

    /** Sends [request] through SignatureInterceptor to a last interceptor that records it. */
    private fun send(request: Request, replyToken: String? = null): Request {
        val client = OkHttpClient.Builder()
            .addInterceptor(SignatureInterceptor())
            .addInterceptor(Interceptor { chain ->
                seen = chain.request()
                // The reply travels back out through SignatureInterceptor, so a replyToken set
                // here is what the interceptor sees as a server response header.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .apply { if (replyToken != null) header("x-auth-token", replyToken) }
                    .body("{}".toResponseBody()).build()
            }).build()
        // execute runs the whole chain synchronously, so seen is set once it returns; closing the
        // response frees its body.
        client.newCall(request).execute().close()
        return seen!!
    }

    @Before
    fun setUp() {
        // These are static fields on shared objects, so they are reset before every test and each
        // send sees the same values.
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
        ActivityStack.versionName = "1.0.0"
        ActivityStack.applicationId = "com.fenbefen.mx"
        ActivityStack.sDid = "device-1"
    }

    @Test
    fun formPostCarriesSignedHeadersAndSignedFields() {
        PreferenceStore.put("login_token", "token-9")
        val body = FormBody.Builder().add("telephone", "+86-13800000000").build()
        val sent = send(Request.Builder().url("https://api.service.example/api/user/phone/authcode").post(body).build())

        val headers = mutableMapOf<String, String?>()
        // The expected header signature covers exactly these six headers, and a missing one enters
        // the map as null; language is only checked for presence and stays out of the map.
        for (name in listOf("os", "appver", "bundle_id", "timestamp", "did", "L-Auth-Token")) headers[name] = sent.header(name)
        assertEquals("android", sent.header("os"))
        assertEquals("token-9", sent.header("L-Auth-Token"))
        assertEquals(NameUtils.signatureOf(headers), sent.header("sig"))
        assertNotNull(sent.header("language"))

        val form = sent.body as FormBody
        // Rebuilds the sent form as a name-to-value map; the field signature is computed over
        // every field except sig itself.
        val fields = (0 until form.size).associate { form.name(it) to form.value(it) }
        assertEquals("+86-13800000000", fields["telephone"])
        assertNotNull(fields["timestamp"])
        assertEquals(NameUtils.signatureOf(fields - "sig"), fields["sig"])
    }

    @Test
    fun getAndBodylessPostKeepSignatureLanguageAndServerToken() {
        // The reply's x-auth-token is stored under X_Auth_Token, and the next two sends check that
        // it goes out as the X-Auth-Token header.
        send(Request.Builder().url("https://api.service.example/api/chat/conversations").build(), replyToken = "x-1")
        assertEquals("x-1", PreferenceStore.prefs.getString("X_Auth_Token", ""))

        val get = send(Request.Builder().url("https://api.service.example/api/chat/messages?conversationId=7&page=1").build())
        assertNotNull(get.header("sig"))
        assertNotNull(get.header("language"))
        assertEquals("x-1", get.header("X-Auth-Token"))
        // For a GET the signature also goes into the query string, computed over the query
        // parameters alone, here conversationId=7 and page=1.
        assertEquals(NameUtils.signatureOf(mapOf("conversationId" to "7", "page" to "1")), get.url.queryParameter("sig"))

        val empty = send(Request.Builder().url("https://api.service.example/api/user/delete").post(FormBody.Builder().build()).build())
        assertNotNull(empty.header("sig"))
        assertEquals("x-1", empty.header("X-Auth-Token"))
        // An empty form body still gets a sig header but gains no sig field.
        assertNull((empty.body as FormBody).let { form -> (0 until form.size).firstOrNull { form.name(it) == "sig" } })
    }
}
