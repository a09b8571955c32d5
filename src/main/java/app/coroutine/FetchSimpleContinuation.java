/*
 * Resume state for SuspendFetcher.fetchSimple; the decoder is kept here because invokeSuspend
 * re-enters fetchSimple with a null argument and this object.
 */
package app.coroutine;

import app.coroutines.InterceptedContinuation;
import fetch.SuspendFetcher;
import failure.Decoder;

public final class FetchSimpleContinuation extends InterceptedContinuation {
    public Decoder decoder;
    public Object result;
    public int label;
    public final SuspendFetcher owner;

    public FetchSimpleContinuation(SuspendFetcher suspendFetcher, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = suspendFetcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Adds the sign bit to the step label, so label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchSimple(null, this);
    }
}
