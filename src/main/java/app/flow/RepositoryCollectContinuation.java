/*
 * Frame for the static PreferenceRepository.loadState suspend call, keeping its owner, resume
 * value and label, plus the flow and a time value that must last across suspension.
 */
package app.flow;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryCollectContinuation extends ContinuationImpl {
    public int label;
    public final PreferenceRepository owner;
    public Object result;
    public Flow flow;
    public long timeMillis;

    public RepositoryCollectContinuation(PreferenceRepository owner, ContinuationImpl interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // Once the sign bit is set, loadState is re-entered with this frame instead of fresh
        // arguments.
        label |= Integer.MIN_VALUE;
        return PreferenceRepository.loadState(owner, 0L, null, this);
    }
}
