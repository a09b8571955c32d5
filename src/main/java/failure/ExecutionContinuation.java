package failure;

public final class ExecutionContinuation extends j7.c {
    public final Source owner;
    public Object result;
    public int label;
    public x7.j_2 session;
    
    public ExecutionContinuation(Source owner, j7.c completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters loadWith with a null first argument. The sign bit of label flags this call as
        // a resumption.
        return owner.loadWith(null, this);
    }
}
