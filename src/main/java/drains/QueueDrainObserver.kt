/*
 * Shared state for an observer that drains queued values: flags read across threads and a work
 * counter.
 */
package drains

import observers.DownstreamObserver
import java.util.concurrent.atomic.AtomicInteger

/** RxJava's queue-drain observer: its state and the emission of one drained value. */
abstract class QueueDrainObserver {
    /**
     * Volatile, so a cancel set on one thread is seen by the thread that is draining.
     */
    @Volatile
    @JvmField
    var cancelled: Boolean = false

    @Volatile
    @JvmField
    var done: Boolean = false

    /**
     * Counts work in progress, so only one caller drains at a time.
     */
    @JvmField
    val wip: AtomicInteger = AtomicInteger()

    /** Emits [value] to [observer]. */
    abstract fun accept(observer: DownstreamObserver, value: Any)
}
