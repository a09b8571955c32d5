/*
 * Both aliases fix the value types to Any, so implementers cast values themselves.
 */
package callbacks

/** RxJava's functional interfaces, under the names the merged classes implement them by. */
typealias ValueConsumer = io.reactivex.rxjava3.functions.Consumer<Any>
typealias ValueMapper = io.reactivex.rxjava3.functions.Function<Any, Any>
