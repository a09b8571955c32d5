/*
 * Signs each outgoing OkHttp request and captures a refreshed auth token from responses. Device
 * and app headers are added first, and the full header set is signed into a sig header; language
 * and X-Auth-Token are added after that signature. Non-empty POST forms and GET queries with
 * values get a second signature over their parameters. A non-blank x-auth-token response header is
 * saved to preferences, so later requests send it.
 */
package app.network

import android.text.TextUtils
import app.lifecycle.ActivityStack
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import prefs.PreferenceStore
import util.NameUtils

class SignatureInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val headersBuilder: Headers.Builder
        val token: String?
        val headerBuilder = originalRequest.headers.newBuilder()
            .add("os", "android")
            .add("appver", ActivityStack.getVersionName())
            .add("bundle_id", ActivityStack.applicationId)
            .add("timestamp", System.currentTimeMillis().toString() + "")
            .add("did", ActivityStack.sDid)

        // An empty login_token leaves out the L-Auth-Token header, and so it is not part of the
        // signature.
        val SUsername = PreferenceStore.prefs.getString("login_token", "")
        if (!TextUtils.isEmpty(SUsername)) {
            headerBuilder.add("L-Auth-Token", SUsername!!)
        }
        var newRequest = originalRequest.newBuilder().headers(headerBuilder.build()).build()

        headersBuilder = newRequest.headers.newBuilder()
        val headers = newRequest.headers
        // OkHttp returns the last value for a repeated header name, so duplicates collapse to one
        // entry in the signed map. Headers the request already carried are signed too.
        val map = LinkedHashMap<String, String?>()
        for (name in headers.names()) {
            map.put(name, headers[name])
        }
        val signature = NameUtils.signatureOf(map)
        // sig, language and X-Auth-Token are appended after signing, so the signature does not
        // cover them.
        headersBuilder.add("sig", signature)
        val language = Locale.getDefault().language
        headersBuilder.add("language", language)
        val p = PreferenceStore.prefs
        token = p.getString("X_Auth_Token", "")
        if (!TextUtils.isEmpty(token)) {
            headersBuilder.add("X-Auth-Token", token!!)
        }
        val newHeaders = headersBuilder.build()
        newRequest = newRequest.newBuilder().headers(newHeaders).build()
        if ("POST".equals(newRequest.method, ignoreCase = true)) {
            val b = newRequest.body
            if (b is FormBody) {
                val form = b
                // An empty form is sent unchanged and unsigned.
                if (form.size > 0) {
                    val paramMap: MutableMap<String, String> = HashMap()
                    // A fresh timestamp enters the signed form; a form field also named timestamp
                    // overwrites it.
                    paramMap.put("timestamp", System.currentTimeMillis().toString() + "")
                    val bodyBuilder = newRequest.newBuilder()
                    for (i in 0..<form.size) {
                        paramMap.put(form.name(i), form.value(i))
                    }
                    paramMap["sig"] = NameUtils.signatureOf(paramMap)
                    // The rebuilt form follows HashMap key order, not the original field order,
                    // and a repeated field name keeps only its last value.
                    val builder = FormBody.Builder()
                    for (key in paramMap.keys) {
                        builder.add(key, paramMap[key]!!)
                    }
                    newRequest = bodyBuilder
                        .method(newRequest.method, builder.build())
                        .headers(newHeaders)
                        .build()
                }
            }
        } else if ("GET".equals(newRequest.method, ignoreCase = true)) {
            val bodyBuilder = newRequest.newBuilder().get()
            // Query parameters without a value are left out of the signed map but stay in the URL.
            val paramMap: MutableMap<String, String> = HashMap()
            val url = newRequest.url
            val size = url.querySize
            for (i in 0..<size) {
                val name = url.queryParameterName(i)
                val value = url.queryParameterValue(i)
                if (value != null) {
                    paramMap[name] = value
                }
            }
            var newUrl = newRequest.url
            // A GET with no valued parameters gets no sig query parameter; methods other than POST
            // and GET keep their body and URL as they are.
            if (paramMap.size > 0) {
                val signature = NameUtils.signatureOf(paramMap)
                newUrl = url.newBuilder().addQueryParameter("sig", signature).build()
            }
            newRequest = bodyBuilder.url(newUrl).headers(newHeaders).build()
        }

        val proceed = chain.proceed(newRequest)
        // Header lookup is case-insensitive, so this reads the token whatever case the server
        // uses.
        val authToken = proceed.headers.get("x-auth-token")
        if (authToken != null && !authToken.isBlank()) {
            PreferenceStore.put("X_Auth_Token", authToken)
        }
        return proceed
    }
}
