/*
 * Exposes Kotlin's completed-continuation singleton as a static field that Java code can assign to
 * a released continuation.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

/** What a released InterceptedContinuation keeps: Kotlin's CompletedContinuation. */
public final class ReleasedContinuation {
    public static final Continuation<Object> INSTANCE = CompletedContinuation.INSTANCE;
}
