/*
 * Ties a coroutine scope and a license status to an observed license source. Construction
 * registers a callback on the license with ObservePolicy.Always. close cancels the whole scope
 * with no cause, ending every coroutine launched in it.
 */
package app.lcp;

import app.epub.model.PlatformBridge;
import app.io.ClosableResource;
import app.selrenex.ValueWrapper;

public final class LicenseSession implements ClosableResource {
    public static final PlatformBridge lock = new PlatformBridge();
    public final kotlinx.coroutines.CoroutineScope repository;
    public LicenseStatus status;

    public LicenseSession(kotlinx.coroutines.CoroutineScope scope, LicenseStatus status, LicenseSource license, kotlinx.coroutines.flow.StateFlow<?> rights) {
        this.repository = scope;
        this.status = status;
        androidx.compose.runtime.snapshots.e callback = new androidx.compose.runtime.snapshots.e(this, 7);
        ValueWrapper.observe(license, ObservePolicy.Always, callback);
    }

    @Override
    public final void close() {
        kotlinx.coroutines.CoroutineScopeKt.cancel(this.repository, null);
    }
}
