/*
 * Frame that lets ThrottledCollector.emit suspend, holding the collector, the resume result and
 * the state label between the suspension and the resume.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThrottleContinuation extends ContinuationImpl {
    public int label;
    public final ThrottledCollector collector;
    public Object result;

    public ThrottleContinuation(ThrottledCollector throttledCollector, Continuation continuation) {
        super(continuation);
        collector = throttledCollector;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks the resume, and emit is called again with this frame.
        label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
