/*
 * Functional interfaces whose values may be null.
 */
package h6

/** RxJava's Action under its optimised name. */
typealias a_2 = io.reactivex.rxjava3.functions.Action

/** RxJava's Consumer as the optimised code declares it: [accept] takes a value that may be null. */
interface f_2 {
    /**
     * The value passed in may be null.
     */
    fun accept(value: Any?)
}

/** RxJava's Function as the optimised code declares it: [apply] maps a value that may be null. */
interface n {
    /**
     * Both the input and the result may be null.
     */
    fun apply(value: Any?): Any?
}
