package app.svga.parse

/** SVGAPlayer's parser and its downloader, under the app's names. */
typealias SvgaParser = com.opensource.svgaplayer.SVGAParser
typealias NetworkCallback = com.opensource.svgaplayer.SVGAParser.FileDownloader

/** What decodes an animation's bytes; only used as a type. */
interface Link

/** An animation to decode: its [input]. */
interface DecodeRequest {
    val input: Any?
}
