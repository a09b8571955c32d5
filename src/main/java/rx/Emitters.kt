// RxJava's operator internals (observe-on and subscribe-on), under the names
// com.google.common.util.concurrent.DispatchRunnable takes them by; only used as types.
package rx

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler

/** An observer forwarding to [downstream] on [worker]. */
interface DisposableEmitter {
    /**
     * Typed as Observer<Any>, so items of any type reach it unchecked.
     */
    val downstream: Observer<Any>
    val worker: Scheduler.Worker
}

/** An observable subscribing to its [source]. */
interface ObservableHolder {
    /**
     * Subscribed to when the holding observable is itself subscribed.
     */
    val source: ObservableSource<Any>
}

/**
 * Adds nothing to Observer; it only gives that type this name.
 */
interface ObserverHandle : Observer<Any>
