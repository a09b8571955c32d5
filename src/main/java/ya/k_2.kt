/*
 * Exposes one untyped value from a flow operator, and nothing more.
 */
package ya

/** A flow operator whose [g] is the block it emits through; only used as a type. */
interface k_2<A, B> {
    val g: Any?
}
