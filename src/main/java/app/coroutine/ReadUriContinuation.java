/*
 * Resume state for UriUtils.readUri; invokeSuspend records the result and re-enters readUri with
 * both leading arguments null and this object as continuation.
 */
package app.coroutine;

import app.coroutines.InterceptedContinuation;
import app.epub.model.UriUtils;

public final class ReadUriContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final UriUtils owner;

    public ReadUriContinuation(UriUtils uriUtils, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = uriUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit set on top of the step, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readUri(null, null, this);
    }
}
