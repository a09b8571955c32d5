/*
 * Untyped single-method callbacks, so any operator callback can be passed without generic
 * parameters.
 */
package rxfunctions

/** Callbacks of a stream's operators, each taking any value. */
interface BiFunction {
    fun apply(first: Any?, second: Any?): Any?
}

interface Consumer {
    fun accept(value: Any?)
}

interface Function {
    fun apply(value: Any?): Any?
}

interface Predicate {
    fun test(value: Any?): Boolean
}
