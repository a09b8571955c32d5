/*
 * Flow that on each collect wraps the downstream collector in a new ThrottledCollector, built from
 * the repository owner and the timeout, and collects upstream into it. A suspended result goes
 * back unchanged, and completion returns Unit.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TimedFlow implements Flow {
    public final PreferenceRepository owner;
    /**
     * Milliseconds handed to ThrottledCollector unchanged.
     */
    public final long timeoutMillis;
    public final Flow upstream;

    public TimedFlow(Flow flowSource, PreferenceRepository repo, long ms) {
        upstream = flowSource;
        owner = repo;
        timeoutMillis = ms;
    }

    @Override
    public Object collect(FlowCollector flowSink, Continuation continuation) {
        ThrottledCollector throttledCollector = new ThrottledCollector(flowSink, owner, timeoutMillis);
        Object obj = upstream.collect(throttledCollector, continuation);
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
