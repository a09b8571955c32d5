/*
 * Carries resume state for UriUtils.checkUri, which invokeSuspend re-enters with a null first
 * argument and this object, so only these fields carry state across.
 */
package app.coroutine;

import app.coroutines.InterceptedContinuation;
import app.epub.model.UriUtils;

public final class CheckUriContinuation extends InterceptedContinuation {
    public Object result;
    public int label;
    public final UriUtils owner;

    public CheckUriContinuation(UriUtils uriUtils, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = uriUtils;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkUri(null, this);
    }
}
