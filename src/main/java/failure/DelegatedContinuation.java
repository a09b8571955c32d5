/*
 * Continuation for Source.load. On resumption it stores the result, sets the sign bit of label and
 * calls load again with itself, so load can continue the call that was interrupted.
 */
package failure;

public final class DelegatedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final Source owner;
    public Object result;
    public int label;
    
    public DelegatedContinuation(Source owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.load(this);
    }
}
