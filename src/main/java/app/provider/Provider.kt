package app.provider

/** What gives a [Product] on each call: Java's Callable. */
typealias Provider = java.util.concurrent.Callable<Product>

/** What a [Provider] gives; only used as a type. */
interface Product

/** A product of the given kind. */
class SimpleProduct(val kind: Int) : Product
