/*
 * Subscribes a request observable, passed through a UtilityDispatcher transformer, directly to a
 * data callback. The object keeps no state, so nothing here holds a screen.
 */
package request

import app.reader.dispatch.UtilityDispatcher
import callback.DataCallback
import io.reactivex.rxjava3.core.Observable

/** Runs a request outside a screen's lifecycle (a row's own request), as BaseToolbarActivity.subscribeRequest does. */
object RequestExecutor {
    @JvmStatic
    fun enqueue(source: Observable<out Any>, callback: DataCallback) {
        source.compose(UtilityDispatcher(12)).subscribe(callback)
    }
}
