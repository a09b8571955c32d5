/*
 * Frame that lets ProjectedCollector.emit suspend and continue later, keeping the collector, the
 * resume value and a state label.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public int label;
    public final ProjectedCollector collector;
    public Object result;

    public CollectContinuation(ProjectedCollector projectedCollector, Continuation continuation) {
        super(continuation);
        collector = projectedCollector;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks the frame as resumed before emit is re-entered with this frame and a
        // null value.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
