/*
 * Holds the suspended state of ContentFetcher.read: the request, the last resumed value and a
 * progress state.
 */
package app.fetch;

import app.request.FetchRequest;

public final class ReadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public FetchRequest request;
    public Object result;
    public int state;
    public final ContentFetcher owner;

    public ReadContinuation(ContentFetcher fetcher, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume; read is re-entered with a null request, so it reads
        // its inputs back from these fields.
        this.state |= Integer.MIN_VALUE;
        return this.owner.read(null, this);
    }
}
