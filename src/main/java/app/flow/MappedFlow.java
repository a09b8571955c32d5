/*
 * Flow whose collect wraps the downstream collector in an adapter chosen by kind, then collects
 * upstream into that adapter. Kinds 0 to 2 build a ProjectedCollector over the
 * PreferenceRepository held in arg and pass the kind on as its mode. Kinds 3 and 4 build a
 * FlowTransform over a one-argument function with modes 0 and 1, and any other kind builds one
 * over a two-argument function with mode 3. Each call to collect creates a new adapter.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.functions.Function1;

import app.flow2.FlowTransform;

public final class MappedFlow implements Flow {
    public final int kind;
    public final Flow upstream;
    /**
     * Holds either a PreferenceRepository or a function, depending on kind; if the two do not
     * match, collect throws ClassCastException.
     */
    public final Object arg;

    public MappedFlow(Flow flowSource, Object obj, int i) {
        kind = i;
        upstream = flowSource;
        arg = obj;
    }

    @Override
    public Object collect(FlowCollector flowSink, Continuation continuation) {
        switch (kind) {
            case 0: {
                ProjectedCollector projectedCollector = new app.flow.ProjectedCollector(flowSink, (PreferenceRepository) this.arg, 0);
                Object obj = upstream.collect(projectedCollector, continuation);
                // A suspended marker is returned unchanged so the caller suspends too; once
                // upstream completes, Unit is returned whatever upstream gave back.
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
            // Kind 1 requires upstream to be another MappedFlow and kind 2 requires a TimedFlow,
            // otherwise the cast throws.
            case 1: {
                ProjectedCollector projectedCollector = new ProjectedCollector(flowSink, (PreferenceRepository) this.arg, 1);
                Object obj = ((MappedFlow) upstream).collect(projectedCollector, continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
            case 2: {
                ProjectedCollector projectedCollector = new ProjectedCollector(flowSink, (PreferenceRepository) this.arg, 2);
                Object obj = ((TimedFlow) upstream).collect(projectedCollector, continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
            case 3: {
                FlowTransform transform = new FlowTransform(flowSink, (Function1) this.arg, 0);
                Object obj = upstream.collect(transform, continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
            case 4: {
                FlowTransform transform = new FlowTransform(flowSink, (Function1) this.arg, 1);
                Object obj = upstream.collect(transform, continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
            default: {
                FlowTransform transform = new FlowTransform(flowSink, (kotlin.jvm.functions.Function2) this.arg, 3);
                Object obj = upstream.collect(transform, continuation);
                return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
            }
        }
    }
}
