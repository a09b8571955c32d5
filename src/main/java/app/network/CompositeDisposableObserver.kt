/*
 * Clears the assigned CompositeDisposable when the observed lifecycle is destroyed;
 * compositeDisposable must be set before that event.
 */
package app.network

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CompositeDisposableObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        compositeDisposable.clear()
    }

    lateinit var compositeDisposable: CompositeDisposable
}
