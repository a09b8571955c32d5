/*
 * A result asking the activity to open an external link.
 */
package reader

import android.net.Uri
import app.reader.LoadResult
import org.readium.r2.shared.util.AbsoluteUrl

/** A link out of the book was tapped: the activity opens it. */
class ExternalLink(url: AbsoluteUrl) : LoadResult() {
    /**
     * Parsed once at construction from the URL's string form.
     */
    val link = Target(Uri.parse(url.toString()))

    class Target(val uri: Uri)
}
