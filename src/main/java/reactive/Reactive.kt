/*
 * Aliases that fix RxJava's stream types to Any elements.
 */
package reactive

/** RxJava's Observable and ObservableTransformer, under the names UtilityDispatcher uses. */
typealias EventStream = io.reactivex.rxjava3.core.Observable<Any>
typealias StreamTransformer = io.reactivex.rxjava3.core.ObservableTransformer<Any, Any>
