/*
 * Holds the state of a suspended ProjectedCollector.emit call: the collector, the resume result
 * and the label that records progress.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public int label;
    public final ProjectedCollector collector;
    public Object result;

    public FlowEmitContinuation(ProjectedCollector projectedCollector, Continuation continuation) {
        super(continuation);
        collector = projectedCollector;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit is set on resume so that emit, called again with this frame, can tell it is
        // being resumed.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
