/*
 * Wraps the license-adding call as a suspending function of a coroutine scope, so it can be
 * launched as a coroutine body.
 */
package tasks

import document.LicenseDocument
import kotlinx.coroutines.CoroutineScope
import licensing.LicenseManager

/** Adds the license [document] to [manager]'s database (androidx.compose.foundation.o, kind 2). */
class SuspendTask(
    private val manager: LicenseManager,
    private val document: LicenseDocument,
    private val completion: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until addLicense returns; any exception it throws propagates to the launching
     * coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        manager.addLicense(document)
    }
}
