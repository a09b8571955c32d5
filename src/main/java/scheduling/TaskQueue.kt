/*
 * Exposes the state that a limited-parallelism coroutine dispatcher's workers share: a task queue,
 * a lock and an atomically updated worker count. QueueScheduler forwards to a dispatcher's own
 * isDispatchNeeded and dispatch methods so that they can be called as static functions.
 */
package scheduling

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** kotlinx-coroutines' limited dispatcher: a queue of tasks run by a counted set of workers. */
abstract class TaskQueue : CoroutineDispatcher() {
    /** The dispatcher the workers run on. */
    abstract val dispatcher: CoroutineDispatcher

    /** Guards the worker count when a worker gives up. */
    abstract val workerLock: Any

    /**
     * Changed through runningWorkers. It must stay a volatile Int field named workers, because
     * AtomicIntegerFieldUpdater.newUpdater rejects a field that is not volatile or not an int.
     */
    @Volatile
    @JvmField
    var workers: Int = 0

    /** The next queued task, or null when the queue is empty. */
    abstract fun nextTask(): Runnable?

    companion object {
        // Built once per class and looks the field up by name, so renaming workers makes this
        // initializer throw.
        @JvmField
        val runningWorkers: AtomicIntegerFieldUpdater<TaskQueue> =
            AtomicIntegerFieldUpdater.newUpdater(TaskQueue::class.java, "workers")
    }
}

/** kotlinx-coroutines' dispatch helpers, on [CoroutineDispatcher]'s own methods. */
object QueueScheduler {
    @JvmStatic
    fun isDispatchNeeded(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean =
        dispatcher.isDispatchNeeded(context)

    @JvmStatic
    fun dispatch(dispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) =
        dispatcher.dispatch(context, block)
}
