/*
 * A coroutine scope whose addLicense suspends while a license document is added.
 */
package licensing

import document.LicenseDocument
import kotlinx.coroutines.CoroutineScope

/** Readium LCP's licenses service: its scope, and the database its licenses are added to. */
interface LicenseManager : CoroutineScope {
    suspend fun addLicense(document: LicenseDocument)
}
