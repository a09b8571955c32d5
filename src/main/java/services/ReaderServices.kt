/*
 * Creates the Readium objects that one app instance shares: an HTTP client, an asset retriever
 * over the content resolver and that client, an LCP service and a publication opener.
 */
package services

import android.content.Context
import org.readium.r2.lcp.LcpError
import org.readium.r2.lcp.LcpService
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.asset.AssetRetriever
import org.readium.r2.shared.util.http.DefaultHttpClient
import org.readium.r2.streamer.PublicationOpener

/** The Readium services the reader is built on, made once by App. */
class ReaderServices(context: Context) {

    /** The HTTP client. */
    val httpClient = DefaultHttpClient()

    /**
     * Uses httpClient, so it must stay below it, since property initializers run in declaration
     * order.
     */
    val assetRetriever = AssetRetriever(context.contentResolver, httpClient)

    /** The LCP service, when it can be had. */
    val downloader: Try<LcpService, LcpError> = Try.success(LcpService(context, assetRetriever))

    val publicationOpener = PublicationOpener()
}
