/*
 * Resume state for EntryResource.parseResource, keeping a resource and an entry; invokeSuspend
 * re-enters parseResource with a null first argument, so these fields are the only state handed
 * back.
 */
package app.coroutine;

import app.coroutines.InterceptedContinuation;
import resource.Resource;

import java.io.IOException;

public final class ParseResourceContinuation extends InterceptedContinuation {
    public Resource resource;
    public EntryResource entry;
    public Object result;
    public int label;
    public final EntryResource owner;

    public ParseResourceContinuation(EntryResource entryResource, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = entryResource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit; label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.owner.parseResource(null, this);
    }
}
