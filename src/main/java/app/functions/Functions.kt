/*
 * Aliases for RxJava 3 function types: a throwable-to-source mapper, a predicate and a plain
 * mapper.
 */
package app.functions

import io.reactivex.rxjava3.core.ObservableSource

/** RxJava's functional interfaces, under the names AppHelper implements them by. */
typealias ValueMapper = io.reactivex.rxjava3.functions.Function<Throwable, ObservableSource<Any>>
typealias ValuePredicate = io.reactivex.rxjava3.functions.Predicate<Any>
typealias Mapper = io.reactivex.rxjava3.functions.Function<Any, Any>
