/*
 * Keeps the suspended state of PlatformBridge.fetchLicense: the status, license, client, config,
 * storage, scope and rights reached so far, plus the last resumed value and a progress state.
 */
package app.lcp;

import databinding.RecommendQuestionBinding;
import app.epub.model.PlatformBridge;
import app.highlights.LogDispatcher;
import app.rights.LicenseRights;
import ui.TaggedDelegate;

public final class LicenseFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LicenseStatus licenseStatus;
    public License license;
    public TaggedDelegate client;
    public RecommendQuestionBinding config;
    public LogDispatcher storage;
    public kotlinx.coroutines.CoroutineScope repository;
    public LicenseRights rights;
    public Object result;
    public int state;
    public final PlatformBridge owner;

    public LicenseFetchContinuation(PlatformBridge platformBridge, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = platformBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; fetchLicense is re-entered with five null arguments, so
        // everything it needs after suspension comes from these fields.
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchLicense(null, null, null, null, null, this);
    }
}
