/*
 * Bridges a suspend read into a three-argument function that reads one object. The reader is the
 * only state it keeps. Each call passes its scope and continuation to TaggedValue.parseObject and
 * returns what that gives.
 */
package rb;

import app.selrenex.TaggedValue;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/** The optimiser's suspend lambda of the tree reader: reads one object of [reader] in the scope it gets. */
public final class q implements Function3<Object, Object, Object, Object> {
    private final TaggedValue reader;

    /**
     * The completion is not stored; each invocation supplies its own continuation.
     */
    public q(TaggedValue reader, Continuation<?> completion) {
        this.reader = reader;
    }

    @Override
    public Object invoke(Object scope, Object unit, Object continuation) {
        // The unit argument is ignored. scope must be a d7.b_2, or the cast throws.
        return TaggedValue.parseObject(reader, (d7.b_2) scope, (Continuation) continuation);
    }
}
