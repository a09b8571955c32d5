// Stands in for SVGAPlayer's SVGAParser (com.github.yyued:SVGAPlayer-Android, not served here): it
// parses no animation and tells no callback; only what the app calls.
package com.opensource.svgaplayer

import java.io.InputStream

class SVGAParser {
    /** Parses the animation in [inputStream] for [cacheKey]; the stand-in reads none. */
    fun parse(inputStream: InputStream, cacheKey: String, callback: Any?, closeInputStream: Boolean) {
        // SVGAParser instead decodes the stream and reports to the callback's onComplete or
        // onError.
        if (closeInputStream) inputStream.close()
    }

    /** What downloads an animation's file; only used as a type. */
    open class FileDownloader

    companion object {
        /** Tells [callback] that parsing failed with [e]; the stand-in has nothing to tell. */
        @JvmStatic
        fun handleError(e: Exception, callback: Any?) {
        }

        /** Decodes [input] with [decoder]; the stand-in decodes nothing. */
        @JvmStatic
        fun decode(decoder: Any?, input: Any?) {
        }
    }
}
