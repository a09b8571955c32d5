/*
 * Names the animation parser type and the interfaces describing a decode request and its decoder.
 */
package app.svga.parse

/** SVGAPlayer's parser, under the app's name. */
typealias SvgaParser = com.opensource.svgaplayer.SVGAParser

/** What decodes an animation's bytes; only used as a type. */
interface Link

/** An animation to decode: its [input]. */
interface DecodeRequest {
    val input: Any?
}
