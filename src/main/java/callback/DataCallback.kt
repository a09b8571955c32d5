/*
 * Adapts RxJava's Observer to a single success hook: values go to onSuccess, failures become
 * toasts unless showError is false, and completion is ignored.
 */
package callback

import app.network.CompositeDisposableObserver
import app.toast.ToastHelper
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Receives a request's unwrapped result (the stream has already turned a refused reply into an
 * error). Its subscription joins the screen's disposables, so it ends with the screen.
 */
open class DataCallback() : Observer<Any> {
    var type = 0

    var lifecycleObserver: CompositeDisposableObserver? = null

    /** Whether a failure is shown as a toast. */
    var showError = true

    constructor(type: Int) : this() {
        this.type = type
    }

    override fun onSubscribe(d: Disposable) {
        // Without a lifecycleObserver the disposable is kept nowhere, so nothing here ends the
        // subscription.
        lifecycleObserver?.compositeDisposable?.add(d)
    }

    override fun onNext(t: Any) {
        onSuccess(t)
    }

    open fun onSuccess(data: Any) {
    }

    override fun onError(e: Throwable) {
        if (showError) {
            ToastHelper.show(e.message)
        }
    }

    override fun onComplete() {
    }
}
