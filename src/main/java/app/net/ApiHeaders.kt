/*
 * Builds the OkHttp headers for an API request: a device id, fixed app identifiers, the OS and a
 * millisecond timestamp. A signature over those values is added, along with any auth tokens that
 * are set.
 */
package app.net

import android.text.TextUtils
import user.DimensionUtils
import app.lifecycle.ActivityStack
import util.NameUtils
import prefs.PreferenceStore
import okhttp3.Headers

/**
 * Builds the common request headers, including a signature over the device and app parameters.
 */
object ApiHeaders {
	/**
	 * @return the headers for an API request
	 */
	@JvmStatic
	fun buildHeaders(): Headers {
		val timestamp = System.currentTimeMillis().toString()
		// These signed values repeat the header values below, and both use one timestamp, so the
		// signature matches what is sent.
		val params = mutableMapOf(
			Pair("did", ActivityStack.sDid),
			Pair("appver", "1.0.0"),
			Pair("bundle_id", "com.fenbefen.mx"),
			Pair("os", "android"),
			Pair("timestamp", timestamp))
		val user = DimensionUtils.user
		val authToken = user?.authToken
		// This uses the same non-empty check as the header added later, so the token is signed
		// only when it is also sent.
		if (!TextUtils.isEmpty(authToken)) {
			params.put("L-Auth-Token", authToken!!)
		}
		val headers = Headers.Builder()
		headers.add("did", ActivityStack.sDid)
		headers.add("appver", "1.0.0")
		headers.add("bundle_id", "com.fenbefen.mx")
		headers.add("os", "android")
		headers.add("timestamp", timestamp)
		headers.add("sig", NameUtils.signatureOf(params))
		if (!TextUtils.isEmpty(authToken)) {
			headers.add("L-Auth-Token", authToken!!)
		}
		// This token is read from preferences and is not part of the signed values, and when the
		// preference is absent no header is added.
		val xAuthToken = PreferenceStore.prefs.getString("X_Auth_Token", "")
		if (!TextUtils.isEmpty(xAuthToken)) {
			headers.add("X-Auth-Token", xAuthToken!!)
		}
		return headers.build()
	}
}
