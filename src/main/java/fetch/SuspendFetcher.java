/*
 * Suspending fetches written with Java signatures.
 */
package fetch;

import kotlin.coroutines.Continuation;

/** The suspending fetches FetchContinuation and FetchSimpleContinuation resume. */
public interface SuspendFetcher {
    /**
     * Returns either the result or the coroutine suspension marker.
     */
    Object fetch(Object params, Object decoder, Continuation<Object> completion);

    Object fetchSimple(Object decoder, Continuation<Object> completion);
}
