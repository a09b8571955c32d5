/*
 * Lets one source object be handed to both Android's MediaExtractor and MediaMetadataRetriever.
 */
package app.media

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/** Points a media extractor or a metadata retriever at a media source; only used as a type. */
interface MediaInitializer {
    fun initializeExtractor(extractor: MediaExtractor, source: Any)

    fun initialize(retriever: MediaMetadataRetriever, source: Any)
}
