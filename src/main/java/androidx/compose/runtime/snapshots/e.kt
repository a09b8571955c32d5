/*
 * A two-argument callback that, for kind 7, stores non-null documents on a license session; the
 * error argument and other kinds are ignored.
 */
package androidx.compose.runtime.snapshots

import app.lcp.LicenseSession
import app.lcp.LicenseStatus

/**
 * A license observer, called with the validated documents and the error; [kind] selects it: 7
 * keeps the documents as the session's status.
 */
class e(private val target: Any?, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(documents: Any?, error: Any?) {
        if (kind == 7 && documents != null) {
            (target as LicenseSession).status = documents as LicenseStatus
        }
    }
}
