// Replaces Readium's LCP service, org.readium.r2.lcp.LcpService and LcpError (readium
// kotlin-toolkit and its liblcp, not served here). Licensed (LCP) books cannot be opened here:
// the stand-in always refuses.
package org.readium.r2.lcp

import android.content.Context
import java.io.File
import org.readium.r2.shared.util.DebugError
import org.readium.r2.shared.util.Error
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.asset.AssetRetriever

class LcpError(override val message: String, override val cause: Error? = null) : Error

class LcpService private constructor() {

    /** Acquires the publication of a licence document: always refused. */
    suspend fun acquirePublication(lcpl: ByteArray): Try<File, LcpError> = Try.failure(REFUSED)

    companion object {
        private val REFUSED = LcpError("LCP is not available", DebugError("no liblcp"))

        // Always gives a service here, whereas Readium's LcpService(...) gives null when liblcp is
        // not available.
        operator fun invoke(context: Context, assetRetriever: AssetRetriever): LcpService = LcpService()
    }
}
