/*
 * Holds the resume value and progress state of License.refresh for one license across a
 * suspension.
 */
package app.lcp;

public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final License license;

    public RefreshContinuation(License license, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.license = license;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume; refresh is re-entered with a null argument.
        this.state |= Integer.MIN_VALUE;
        return License.refresh(this.license, null, this);
    }
}
