/*
 * Lets a tip row push one untyped value into whatever backs it.
 */
package tip

/** A settable value behind a tip row. */
interface TipBinding {
    fun set(value: Any?)
}
