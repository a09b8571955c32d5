/*
 * A single yes-or-no test on a value of any type, null included.
 */
package app.input

interface ValuePredicate {
    fun test(candidate: Any?): Boolean
}
