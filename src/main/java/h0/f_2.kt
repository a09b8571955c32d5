/*
 * Array-pool contract.
 */
package h0

/** Glide's ArrayPool: [c] borrows an array of at least the size, [g] gives it back. */
interface f_2 {
    fun c(size: Int, type: Class<*>): Any

    /**
     * Arrays passed to g may later be handed out again by c.
     */
    fun g(array: Any)
}
