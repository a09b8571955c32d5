package listeners

import android.content.Context
import java.io.File
import org.readium.r2.lcp.LcpService
import org.readium.r2.shared.util.asset.AssetRetriever

/**
 * Brings a publication from elsewhere into [storageDir] before it is imported, using [tempDir] for
 * downloads and [lcpService] for licensed books. App makes it for the importer; the bundled book
 * is imported in place, so nothing retrieves through it yet.
 */
class PublicationRetriever(
    val context: Context,
    val assetRetriever: AssetRetriever,
    val lcpService: LcpService,
    val storageDir: File,
    val tempDir: File,
)
