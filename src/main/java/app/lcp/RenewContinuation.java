/*
 * Holds the resume value and progress state of License.renew for one license, so the renewal can
 * continue after suspending.
 */
package app.lcp;

import app.content.ContentException;

public final class RenewContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final License license;

    public RenewContinuation(License license, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.license = license;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ContentException {
        this.result = obj;
        // The sign bit flags a resume; renew gets null arguments and continues from the state
        // saved here.
        this.state |= Integer.MIN_VALUE;
        return License.renew(this.license, null, null, this);
    }
}
