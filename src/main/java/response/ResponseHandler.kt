/*
 * Adds an event-stream Accept header to each stream request through okhttp-eventsource's request
 * transformer hook.
 */
package response

import com.launchdarkly.eventsource.HttpConnectStrategy
import okhttp3.Request

/** The stream request's last step: asks for an event stream; [kind] tells the callers apart. */
class ResponseHandler(val kind: Int) : HttpConnectStrategy.RequestTransformer {
    /**
     * Builds a copy, since OkHttp requests are immutable. header() replaces any Accept value the
     * request already had.
     */
    override fun transformRequest(input: Request): Request =
        input.newBuilder().header("Accept", "text/event-stream").build()
}
