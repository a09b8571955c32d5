package com.bumptech.glide

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.util.resource.Resource

/** Functions the optimiser gathered beside [d]; written from their callers. */
object e {
    /** The image the bytes hold, decoded off the main thread; null when they hold none. */
    @JvmStatic
    suspend fun o(bytes: ByteArray?): Bitmap? = withContext(Dispatchers.Default) {
        bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /** The image a resource holds; null when it can't be read or holds none. */
    @JvmStatic
    suspend fun p(resource: Resource?): Bitmap? = o(resource?.read()?.getOrNull())

    /**
     * The script applying the decoration [changes] to [group] (each a decoration added), or null
     * when there are none; [templates] say how each style is drawn.
     */
    @JvmStatic
    fun L(changes: List<Any?>, group: String, templates: Any?): String? {
        if (changes.isEmpty()) return null
        val ids = changes.joinToString(",") { "\"" + (it as fd.k_2).a.a + "\"" }
        return "readium.getDecorations(\"" + group + "\").add([" + ids + "]);"
    }
}
