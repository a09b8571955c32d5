/*
 * Small bridges that give Kotlin code Java-style calls: resuming an untyped continuation, plus two
 * String methods.
 */
package app.selrenex

import kotlin.coroutines.Continuation

/** Resumes a continuation the optimised code holds untyped: with [value], or the failure oc.g_2.I made. */
internal fun Any.resumeWith(value: Any?) {
    @Suppress("UNCHECKED_CAST")
    (this as Continuation<Any?>).resumeWith(
        if (value is oc.g_2.Failure) Result.failure(value.exception) else Result.success(value)
    )
}

/** Java's String.concat, which Kotlin's String hides. */
internal fun String.concat(other: String): String = this + other

/** Java's String.getChars, which Kotlin's String hides. */
internal fun String.getChars(srcBegin: Int, srcEnd: Int, dst: CharArray, dstBegin: Int) {
    // toCharArray takes the destination offset before the source range, so the arguments are
    // reordered; chars srcBegin until srcEnd land at dstBegin.
    toCharArray(dst, dstBegin, srcBegin, srcEnd)
}
