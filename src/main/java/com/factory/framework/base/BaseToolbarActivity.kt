/*
 * Base activity that wires up a title bar, system-bar padding, a loading dialog, activity-result
 * listeners and lifecycle-bound Rx subscriptions. Each of the three setContentView overloads calls
 * init after the layout is set, so init can find the title bar and the content view. onCreate must
 * run before subscribeRequest, because it registers the lifecycle observer and gives it a fresh
 * CompositeDisposable. onDestroy cancels any open dialog and clears handler messages keyed by this
 * activity's hash code.
 */
package com.factory.framework.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import callback.DataCallback
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.fenbefen.mx.LaunchActivity
import com.fenbefen.mx.R
import com.fenbefen.mx.common.ui.WebViewActivity
import app.reader.dispatch.UtilityDispatcher as SharedLambda
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.input.InputInfo
import app.network.CompositeDisposableObserver
import io.reactivex.rxjava3.core.Observable
import app.ui3.LoadingDialog
import util.DimensionUtils
import java.util.LinkedList

open class BaseToolbarActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener{

    /**
     * Looked up by id in init. If the layout has no titleBar view it stays null, and the title
     * setters then only update the window title.
     */
    var titleBar: TitleBar? = null
    // Dialog for blocked loading.
    var dialog: LoadingDialog? = null

    /**
     * Checked on every activity result.
     */
    val pendingCallbacks: LinkedList<Any> = LinkedList()

    /**
     * Ties request subscriptions to the activity lifecycle.
     */
    val lifecycleObserver = CompositeDisposableObserver()

    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        init()
    }

    final override fun setTitle(title: CharSequence?) {
        titleBar?.setTitle(title)
        super.setTitle(title)
    }

    /**
     * Unlike the other two overloads this one is not final, so a subclass that overrides it must
     * call super to keep init running.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        init()
    }

    /**
     * Resolves the string through the bar's own resources so the bar shows text, then lets the
     * platform set the window title from the same id.
     */
    final override fun setTitle(titleId: Int) {
        val bar = titleBar
        if (bar != null) {
            bar.setTitle(bar.resources.getString(titleId))
        }
        super.setTitle(titleId)
    }

    final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lifecycleObserver)
        lifecycleObserver.compositeDisposable = CompositeDisposable()
    }


    /**
     * Cancels a dialog still showing so it is dropped along with the activity, then removes queued
     * messages using the same hashCode key that BaseFragment uses for its own.
     */
    override fun onDestroy() {
        super.onDestroy()

        dismissDialog()
        DimensionUtils.clearMessages(hashCode())
    }

    /**
     * 处理窗口
     */
    open fun init() {
        titleBar = findViewById(R.id.titleBar)
        // Left click finishes the activity; title and right clicks do nothing.
        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onTitleClick(titleBar: TitleBar?) {
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }

        })

        // Pad the content view for the system bars on API 35 and above
        if (shouldApplyTopInset() && Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(
                findViewById<View>(android.R.id.content)!!
            ) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(
                    top = bars.top
                )
                insets
            }
        }

        // By default both conditions hold only for a WebViewActivity, so on API 35 it gets top and
        // bottom padding equal to the system bar insets. LaunchActivity gets neither, and other
        // activities get only the top padding.
        if (shouldApplyBottomInset() && Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(
                findViewById<View>(android.R.id.content)!!
            ) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(
                    // This listener replaces the top one on the same view, so it keeps that padding.
                    top = if (shouldApplyTopInset()) bars.top else v.paddingTop,
                    bottom = bars.bottom
                )
                insets
            }
        }
    }

    /**
     * Override this method below if u except to give up top margin offset.
     *
     * @return 是否添加间距
     */
    open fun shouldApplyTopInset(): Boolean {
        // True for every activity except LaunchActivity unless a subclass overrides it.
        return this !is LaunchActivity
    }

    open fun shouldApplyBottomInset(): Boolean {
        return this is WebViewActivity
    }

    /**
     * Always reports the item as unhandled; because it is final, subclasses cannot change this.
     */
    final override fun onMenuItemClick(item: MenuItem?): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Entries are called in insertion order and nothing removes them here, so every entry sees
        // every later result. An entry that is not a three-argument function fails the cast with
        // ClassCastException.
        if (pendingCallbacks.size > 0) {
            val iterator = pendingCallbacks.iterator()
            while (iterator.hasNext()) {
                // Each entry takes the request code, result code and data.
                @Suppress("UNCHECKED_CAST")
                (iterator.next() as (Int, Int, Intent?) -> Unit)(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Shows a loading dialog with the given text.
     *
     * @param text text
     */
    fun showDialog(text: String?) {
        // Cancels any previous dialog first so at most one is held. If the activity is finishing
        // or destroyed, nothing is shown and dialog stays null.
        dismissDialog()

        if (!isFinishing && !isDestroyed) {
            val content = InputInfo().apply {
                this.text = text
            }

            dialog = LoadingDialog(this, R.style.WhiteLoadingDialog).also {
                it.info = content
            }
            dialog?.show()
        }
    }


    /**
     * Cancels the loading dialog if one is shown.
     */
    fun dismissDialog() {
        if (dialog != null) {
            dialog?.cancel()
            dialog = null
        }
    }

    /**
     * Subscribe request within
     *
     * @param source   source Source will be bind.
     * @param callback Result callback
     */
    fun subscribeRequest(source: Observable<out Any>, callback: DataCallback) {
        // The callback gets the activity's observer before the subscription starts, then the
        // source passes through a single SharedLambda transformer.
        callback.lifecycleObserver = lifecycleObserver
        source.compose(SharedLambda(12)).subscribe(callback)
    }
}
