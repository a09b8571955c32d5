/*
 * Frame for PreferenceRepository.load that keeps the pending Step and a time value across
 * suspension, along with the resume value and label.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import steps.Step;

public final class RepositoryContinuation extends ContinuationImpl {
    public int label;
    public final PreferenceRepository owner;
    public Object result;
    public Step pending;
    public long timeMillis;

    public RepositoryContinuation(PreferenceRepository owner, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks the resume, and load is re-entered with this frame.
        label |= Integer.MIN_VALUE;
        return owner.load(0L, this);
    }
}
