/*
 * A polled queue that a drain empties one item at a time.
 */
package queues

/** RxJava's simple queue, as com.bumptech.glide.d drains it. */
interface SimpleQueue {
    fun poll(): Any?

    fun isEmpty(): Boolean

    fun clear()
}
