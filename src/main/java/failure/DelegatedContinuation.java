package failure;

public final class DelegatedContinuation extends j7.c {
    public final Source owner;
    public Object result;
    public int label;
    
    public DelegatedContinuation(Source owner, j7.c completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters owner.load with this continuation after setting the sign bit of label.
        return owner.load(this);
    }
}
