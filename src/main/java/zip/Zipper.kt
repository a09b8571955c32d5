/*
 * A single RxJava function that merges an array of latest values.
 */
package zip

/** What combines the latest values, given as an array. */
interface Zipper {
    val combiner: io.reactivex.rxjava3.functions.Function<Array<Any?>, Any>
}
