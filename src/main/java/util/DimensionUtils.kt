/*
 * Groups main-thread helpers around one lazily made Handler on the main Looper, along with two
 * helpers that unwrap a Readium Try and search a cause chain.
 */
package util

import android.os.Handler
import android.os.Looper
import failure.EntryNotFound
import org.readium.r2.shared.util.Try

object DimensionUtils {
    /**
     * Made on first use; because it is bound to the main Looper, it can be created from any
     * thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** The main thread's handler that screens post their delayed work to. */
    @JvmStatic
    fun getHandler(): Handler = mainHandler

    /** Runs [task] now on the main thread, or posts it there from another thread. */
    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        // On the main thread the task finishes before this returns; from any other thread it is
        // only queued, so its effects are not yet visible to the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    /**
     * Drops what an owner posted: work is tagged with the owner's hash code as an interned string
     * (`hashCode().toString().intern()`), so the same token is made here from [ownerHash].
     */
    @JvmStatic
    fun clearMessages(ownerHash: Int) {
        // Handler matches tokens by identity, so only the interned string finds the instance the
        // poster used; owner hash 12345 gives the token "12345".
        mainHandler.removeCallbacksAndMessages(ownerHash.toString().intern())
    }

    /** The success's value; a failure throws its value, a Throwable. */
    @JvmStatic
    fun getOrThrow(result: Try<*, *>): Any? = when (result) {
        is Try.Success -> result.value
        is Try.Failure -> throw result.value as Throwable
    }

    /** The first EntryNotFound in [e]'s cause chain, [e] included; null when there is none. */
    @JvmStatic
    fun findCause(e: Throwable): Throwable? = generateSequence(e) { it.cause }.firstOrNull { it is EntryNotFound }
}
