/*
 * Saves a suspended fetch call's state: a collector, the last result and a label marking where to
 * resume. On resumption it records the incoming value, flags the label and re-enters fetch with
 * itself as the continuation.
 */
package app.coroutines2;

import app.flow.Collector;

import app.coroutines.InterceptedContinuation;
import app.fetch.Fetcher;

public final class ContinuationState
extends InterceptedContinuation {

    public Collector collector;
    public Object result;
    public int label;
    public final Fetcher context;

    public ContinuationState(Fetcher context,
            InterceptedContinuation continuation) {
        super(continuation);
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entering fetch, so the resumed call can read it from this state.
        this.result = obj;
        // high bit tells the suspended call to resume from this saved state
        this.label |= Integer.MIN_VALUE;
        return this.context.fetch(null, this);
    }
}
