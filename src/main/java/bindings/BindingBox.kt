/*
 * The wrapping constructor copies kind from inner, so a wrapper and what it wraps always report
 * the same kind.
 */
package bindings

/** A Markwon piece made with a kind (1 in the builder) or wrapping another (the built Markwon's). */
class BindingBox {
    @JvmField
    val kind: Int
    @JvmField
    val inner: BindingBox?

    constructor(kind: Int) {
        this.kind = kind
        this.inner = null
    }

    constructor(inner: BindingBox) {
        this.kind = inner.kind
        this.inner = inner
    }
}
