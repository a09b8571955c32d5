package app.fetch;

import kotlin.coroutines.Continuation;

/** The suspending read ReadContinuation resumes. */
public interface ContentFetcher {
    Object read(Object request, Continuation<Object> completion);
}
