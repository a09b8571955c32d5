/*
 * Exposes the view reference that a parse completion holds, untyped.
 */
package svga

/** SVGAImageView's parse completion, holding a weak reference to its view; only used as a type. */
interface ParseCompletion {
    val viewRef: Any?
}
