/*
 * Exposes the Android Handler that delayed work is posted to.
 */
package app.host

import android.os.Handler

/** Holds the [handler] its delayed work is posted to; only used as a type. */
interface HandlerHost {
    val handler: Handler
}
