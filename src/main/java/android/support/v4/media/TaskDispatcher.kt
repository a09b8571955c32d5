/*
 * A synchronized first-in, first-out queue of posts; polling an empty queue gives null.
 */
package android.support.v4.media

/** EventBus's queue of pending posts. */
class TaskDispatcher(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    private val posts = ArrayDeque<Any>()

    /** The oldest pending post, or null when none is queued. */
    @Synchronized
    fun poll(): Any? = posts.removeFirstOrNull()
}
