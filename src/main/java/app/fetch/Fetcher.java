package app.fetch;

import kotlin.coroutines.Continuation;

/** The suspending fetch a ContinuationState resumes. */
public interface Fetcher {
    Object fetch(Object collector, Continuation<Object> completion);
}
