/*
 * A depth-first visitor contract: each node is accepted, shouldContinue decides whether the walk
 * goes on, and result gives the outcome at the end.
 */
package ma

/** A depth-first walk's handler: sees each node, says whether to go on, and gives the result. */
abstract class n<N, R> {
    abstract fun accept(t: N)

    abstract fun shouldContinue(t: N): Boolean

    abstract fun result(): R
}
