/*
 * Resume state for EntryResource.readEntry with only a result and a step label; invokeSuspend
 * re-enters readEntry with a null argument and this object.
 */
package app.coroutine;

import app.coroutines.InterceptedContinuation;

public final class ReadEntryContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final EntryResource owner;

    public ReadEntryContinuation(EntryResource entryResource, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = entryResource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit on: label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readEntry(null, this);
    }
}
