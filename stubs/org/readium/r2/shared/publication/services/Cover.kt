// Replaces Readium's cover service, org.readium.r2.shared.publication.services.cover (readium
// kotlin-toolkit, not served here): the image of the link with rel "cover", decoded.
package org.readium.r2.shared.publication.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import org.readium.r2.shared.publication.Publication

suspend fun Publication.cover(): Bitmap? {
    val link = (resources + readingOrder + links).firstOrNull { "cover" in it.rels } ?: return null
    val bytes = get(link)?.read()?.getOrNull() ?: return null
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
