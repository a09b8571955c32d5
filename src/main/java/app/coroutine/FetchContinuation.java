/*
 * Resume state for SuspendFetcher.fetch: besides result and label it keeps the params and decoder,
 * since invokeSuspend re-enters fetch with both arguments null.
 */
package app.coroutine;

import app.coroutines.InterceptedContinuation;
import fetch.SuspendFetcher;
import failure.Decoder;
import request.RequestParams;

public final class FetchContinuation extends InterceptedContinuation {
    public RequestParams params;
    public Decoder decoder;
    public Object result;
    public int label;
    public final SuspendFetcher owner;

    public FetchContinuation(SuspendFetcher suspendFetcher, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = suspendFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit on, step bits untouched: label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, null, this);
    }
}
