package com.factory.framework.base

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.ripple.TaskRunnable
import androidx.fragment.app.Fragment
import callback.DataCallback
import com.fenbefen.mx.R
import app.reader.dispatch.UtilityDispatcher as SharedLambda
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.network.CompositeDisposableObserver
import io.reactivex.rxjava3.core.Observable
import util.DimensionUtils
import java.lang.ref.WeakReference

/**
 * Base fragment that caches its root view and looked-up child views, and runs lazyLoad at most
 * once, only when the view exists, initView has finished and the fragment is visible.
 */
abstract class BaseFragment : Fragment() {

    // Cache for fragment view
    var cachedView: WeakReference<View>? = null
    
    // Weak references to views found by id
    var viewCache: SparseArray<WeakReference<View>>? = null

    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Ties request subscriptions to the fragment lifecycle.
     */
    val lifecycleObserver = CompositeDisposableObserver()

    /**
     * Set once the view has been created.
     */
    var isViewCreated: Boolean = false


    /**
     * Set in onActivityCreated, cleared in onCreate and onDetach.
     */
    @JvmField
    var activityCreated = false


    /**
     * Set after lazyLoad has run.
     */
    @JvmField
    var lazyLoaded: Boolean = false


    /**
     * Set after initView has run, cleared in onDestroyView.
     */
    var hasContentSet: Boolean = false

    /**
     * Set when a result arrives before onActivityCreated.
     *
     * @see BaseFragment.activityCreated
     */
    var mResultProcessed = false


    val rootView: View?
        /**
         * Cached root view, inflated with the activity's inflater when missing.
         *
         * @return target view
         */
        get() {
            // Try to retrieve from fragment's internal cache
            if (cachedView == null || cachedView!!.get() == null) {
                // Lazy inflation with activity context
                val act = activity ?: return null

                // Inflated with no parent, so the layout root's layout params are not resolved
                // against a container.
                val view = LayoutInflater.from(act).inflate(getLayoutId(), null, false)
                cachedView = WeakReference(view)
            }

            return cachedView?.get()
        }


    abstract fun getLayoutId(): Int
    abstract fun initView(rootView: View?)
    abstract fun lazyLoad()


    /**
     * @return true if lazy loading may run now.
     */
    open fun canLoadLazily(): Boolean {
        // Nothing ever clears lazyLoaded, so lazyLoad runs at most once per instance, even
        // across view recreation.
        return isViewCreated && !lazyLoaded && this.userVisibleHint && hasContentSet
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activityCreated = true

        if (mResultProcessed) {
            mResultProcessed = false
        }

        val msg = Message.obtain(DimensionUtils.getHandler(), TaskRunnable(this, 20))
        msg.obj = hashCode().toString().intern()
        DimensionUtils.getHandler().sendMessage(msg)
    }


    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Records a result that arrived before onActivityCreated; onActivityCreated clears the
        // mark again.
        if (!activityCreated) mResultProcessed = true

        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initial for reuse
        viewCache = SparseArray()
        // Cleared in onCreate so a reused instance never serves a view left from an earlier
        // creation.
        cachedView = null
        activityCreated = false
        lifecycle.addObserver(lifecycleObserver)
        // Each onCreate gets a new, empty bag for this fragment's request subscriptions.
        lifecycleObserver.compositeDisposable = CompositeDisposable()
    }


    /**
     * Reuses the cached root view or inflates it, then runs [initView].
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses a view already inflated by the rootView getter, which happens if findCachedView
        // ran before this point.
        val view = cachedView?.get() ?: inflater.inflate(getLayoutId(), container, false)
            .also { cachedView = WeakReference(it) }

        // Result unused; only fills the view cache
        findCachedView(2131230854)
        toolbar = findCachedView(R.id.toolbar) as? Toolbar

        // isViewCreated is set before initView and hasContentSet after it, so
        // canLoadLazily stays false while initView runs.
        isViewCreated = true
        initView(view)

        hasContentSet = true

        return view
    }


    /**
     * Release portion resource.
     */
    override fun onDestroyView() {
        DimensionUtils.clearMessages(hashCode())

        super.onDestroyView()
        hasContentSet = false

        // Both caches are dropped so the next onCreateView inflates a new tree instead of reusing
        // the detached one.
        cachedView?.clear()
        cachedView = null
        viewCache?.clear()
    }

    final override fun onDetach() {
        super.onDetach()
        activityCreated = false
    }


    /**
     * Find target view by id.
     *
     * @param viewId resource id
     * @return Current View instance associate with resource.
     */
    fun findCachedView(viewId: Int): View? {
        var view: View? = viewCache?.get(viewId)?.get()
        if (view == null) {
            // Fall back to the root view
            val vp = rootView
            // rootView may inflate a fresh, unattached layout here. Only hits are cached, so a
            // missing id is searched again on every call.
            view = vp?.findViewById(viewId)

            if (view != null) viewCache?.put(viewId, WeakReference(view))
        }
        return view
    }



    /**
     * Runs [lazyLoad] once the fragment is visible and its view is ready.
     *
     * @param isVisibleToUser whether the fragment is visible to the user
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // onCreateView never calls lazyLoad, so loading starts only from a visible hint that
        // arrives after the view is ready.
        if (userVisibleHint) {
            if (canLoadLazily()) {
                lazyLoad()
                // The flag is set only after lazyLoad returns, so if lazyLoad throws it can run
                // again on the next visible hint.
                lazyLoaded = true
            }
        }
    }


    /**
     * Subscribe request within
     *
     * @param source   source Source will be bind.
     * @param callback Result callback
     */
    fun subscribeTo(source: Observable<out Any>, callback: DataCallback) {
        // The observer is handed to the callback before subscribing so the callback is tied to
        // this fragment's lifecycle.
        callback.lifecycleObserver = lifecycleObserver
        source.compose(SharedLambda(14)).compose(SharedLambda(13)).subscribe(callback)
    }
}
