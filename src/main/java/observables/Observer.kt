/*
 * Minimal observer contract, with only the completion signal.
 */
package observables

/** An observer told when the source completes. */
interface Observer<T> {
    fun onComplete()
}
