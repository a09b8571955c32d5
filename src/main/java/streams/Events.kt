// The events of a stream session, as com.google.common.util.concurrent.DispatchRunnable (kind 3)
// tells them apart; only used as types.
package streams

import java.io.Closeable

/**
 * Marker type: an event carries no data of its own, and its subtype says what happened.
 */
interface Event

/** Data arrived: [stream] is closed under [lock] once delivered. */
interface StreamEvent : Event {
    val lock: Any
    /**
     * Nullable, so an event may have no stream to close.
     */
    val stream: Closeable?
}

interface CancelEvent : Event

interface IdleEvent : Event

interface FailureEvent : Event {
    /**
     * The cause of the failure, for the dispatcher to report.
     */
    val error: Throwable
}

/** The session was aborted on purpose: not reported as a failure. */
class AbortException : Exception()
