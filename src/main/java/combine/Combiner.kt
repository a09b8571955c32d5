/*
 * Pairs two values into one, and expands one value into several.
 */
package combine

/** Combines two values; iterate gives what one value leads to. */
interface Combiner {
    fun combine(t1: Any?, t2: Any?): Any?

    fun iterate(t: Any?): Iterable<*>
}
