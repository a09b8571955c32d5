/*
 * Continuation for Source.loadWith. On resumption it stores the result, sets the sign bit of label
 * and calls loadWith again with a null first argument and itself; session is a public slot that
 * this class never writes.
 */
package failure;

public final class ExecutionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final Source owner;
    public Object result;
    public int label;
    public x7.j_2 session;
    
    public ExecutionContinuation(Source owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.loadWith(null, this);
    }
}
