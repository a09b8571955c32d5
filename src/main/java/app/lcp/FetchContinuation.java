/*
 * Holds the resume value and progress state of License.fetch for one license, so the fetch can
 * continue after suspending.
 */
package app.lcp;

import app.content.ContentException;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final License license;

    public FetchContinuation(License license, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.license = license;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ContentException {
        this.result = obj;
        // The sign bit flags a resume; fetch gets a null argument and continues from the state
        // saved here.
        this.state |= Integer.MIN_VALUE;
        return License.fetch(this.license, null, this);
    }
}
