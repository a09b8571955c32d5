/*
 * Both are plain interfaces, and Work declares no members.
 */
package coroutine

/** Runs a piece of [Work] handed to it; only used as types. */
interface CoroutineLauncher {
    fun dispatchWork(work: Work)
}

interface Work
