/*
 * One exception type, built either bare or around a cause.
 */
package d7

/** Kotlin's NoWhenBranchMatchedException under its optimised name. */
class g_2(kind: Int) : RuntimeException() {
    /** Wrapping [cause] ([mask] says which arguments were given). */
    constructor(cause: Throwable, mask: Int) : this(mask) {
        // initCause works only once, and this first call succeeds because the super call set no
        // cause.
        initCause(cause)
    }
}
