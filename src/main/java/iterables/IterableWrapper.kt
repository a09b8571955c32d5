/*
 * Turns any Iterable into an RxJava Observable: each subscription starts a new fromIterable pass
 * over source and forwards every event to the observer.
 */
package iterables

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/** The items of [source] as an Observable (the optimiser's merged kind [kind]). */
class IterableWrapper(val source: Iterable<*>, val kind: Int) : Observable<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) {
        // The cast changes only the element type seen; items pass through as they are.
        @Suppress("UNCHECKED_CAST")
        Observable.fromIterable(source as Iterable<Any>).subscribe(observer)
    }
}
