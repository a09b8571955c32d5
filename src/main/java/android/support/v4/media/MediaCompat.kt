/*
 * Holds media model types rebuilt from parcels or from a framework MediaDescription, plus objects
 * of plain getters over MediaDescription. A caller reads each field through these getters and
 * passes it to MediaDescriptionCompat's constructor, then keeps the framework object in n. The
 * getters have names of one letter, so the field each one reads is its only guide.
 */
package android.support.v4.media

import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel

/** A browsable or playable media item, read back from its parcel (ModelCreator kind 4). */
class MediaBrowserCompat {
    class MediaItem(parcel: Parcel)
}

/** A media description as ModelCreator kind 5 builds it from the framework's [MediaDescription]. */
class MediaDescriptionCompat(
    val mediaId: String?,
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val description: CharSequence?,
    val iconBitmap: Bitmap?,
    val iconUri: Uri?,
    val extras: Bundle?,
    val mediaUri: Uri?,
) {
    /** The framework description this one was made from. */
    var n: MediaDescription? = null
}

/** Media metadata read back from its parcel (ModelCreator kind 6). */
class MediaMetadataCompat(parcel: Parcel)

/** A rating of the given style and value (ModelCreator kind 7). */
class RatingCompat(val ratingStyle: Int, val ratingValue: Float)

/** Reads of a framework [MediaDescription]. */
object i {
    /**
     * Each getter passes the framework's value straight through, so a field the description lacks
     * stays null.
     */
    @JvmStatic fun g(description: MediaDescription): String? = description.mediaId
    @JvmStatic fun i(description: MediaDescription): CharSequence? = description.title
    @JvmStatic fun h(description: MediaDescription): CharSequence? = description.subtitle
    @JvmStatic fun c(description: MediaDescription): CharSequence? = description.description
    @JvmStatic fun e(description: MediaDescription): Bitmap? = description.iconBitmap
    @JvmStatic fun f(description: MediaDescription): Uri? = description.iconUri
    @JvmStatic fun d(description: MediaDescription): Bundle? = description.extras
}

/** The media URI of a framework [MediaDescription]. */
object j_2 {
    /**
     * The media URI is read through this separate object rather than through the getters in i.
     */
    @JvmStatic fun a(description: MediaDescription): Uri? = description.mediaUri
}
