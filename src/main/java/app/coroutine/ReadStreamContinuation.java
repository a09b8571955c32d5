/*
 * Resume state for EntryResource.readStream, also keeping the filter stream between steps;
 * invokeSuspend stores the delivered result and calls readStream again with this object.
 */
package app.coroutine;

import app.coroutines.InterceptedContinuation;

import java.io.FilterInputStream;
import java.io.IOException;

public final class ReadStreamContinuation extends InterceptedContinuation {
    public FilterInputStream stream;
    public Object result;
    public int label;
    public final EntryResource owner;

    public ReadStreamContinuation(EntryResource entryResource, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = entryResource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Leaves the step bits and sets the sign bit, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readStream(this);
    }
}
