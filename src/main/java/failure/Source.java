/*
 * Suspending loads written with Java signatures.
 */
package failure;

import kotlin.coroutines.Continuation;

/** What DelegatedContinuation and ExecutionContinuation resume: a suspending load. */
public interface Source {
    /**
     * By the Kotlin suspend convention, this returns either the result or the suspension marker.
     */
    Object load(Continuation<Object> completion);

    /**
     * The same as load, but within the given session.
     */
    Object loadWith(x7.j_2 session, Continuation<Object> completion);
}
