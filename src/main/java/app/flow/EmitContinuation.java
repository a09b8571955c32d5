/*
 * Suspension frame for a ProjectedCollector.emit call, storing the collector, the value delivered
 * on resume and the state label.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public final ProjectedCollector collector;
    public Object result;

    public EmitContinuation(ProjectedCollector projectedCollector, Continuation continuation) {
        super(continuation);
        collector = projectedCollector;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit flags the resumption, and emit then runs again with this frame as its
        // continuation.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
