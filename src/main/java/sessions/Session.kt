/*
 * Types for a stream session and the dispatcher that hands it events.
 */
package sessions

import streams.Event

/** A stream session; only used as a type. */
interface Session {
    val dispatcher: SessionDispatcher
}

/** Delivers a session's events; [onFailure] takes (code, message, length), [onFinish] nothing. */
interface SessionDispatcher {
    /**
     * Untyped, so callers cast before invoking these callbacks.
     */
    val onFailure: Any?
    val onFinish: Any?

    fun deliver(event: Event)
}
