// Replaces Readium's org.readium.r2.shared.util.format.FormatHints and Format (readium
// kotlin-toolkit, not served here).
package org.readium.r2.shared.util.format

import org.readium.r2.shared.util.mediatype.MediaType

/** What the caller already knows of an asset's format. */
data class FormatHints(val mediaType: MediaType? = null, val fileExtension: String? = null)

/** The format found for an asset. */
data class Format(val mediaType: MediaType)
