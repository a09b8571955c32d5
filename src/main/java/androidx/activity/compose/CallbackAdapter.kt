/*
 * Adapts one captured object to several listener interfaces, so that code expecting a listener can
 * be handed screen or state objects. Each interface method works in its own way. The
 * event-listener factory returns the object itself. Load-more advances a chat screen's page. An
 * activity result is forwarded to the function currently held in a State. A fragment result either
 * re-publishes the result or moves the reader to a saved location. Refresh re-issues the
 * recommended-question request.
 */
package androidx.activity.compose

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.core.os.BundleCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callback.RequestCallback
import com.factory.framework.base.BaseToolbarActivity
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.fenbefen.mx.chat.ChatActivity
import com.fenbefen.mx.main.api.MainApi
import com.fenbefen.mx.main.ui.RecommendQuestionActivity
import com.fenbefen.readium.outline.OutlineFragment
import com.fenbefen.readium.reader.ReaderActivity
import java.lang.reflect.Constructor
import app.network.ApiHolder
import app.ui3.LoadMoreCallback
import okhttp3.Call
import okhttp3.EventListener
import org.readium.r2.shared.publication.Locator
import org.readium.r2.navigator.pager.R2EpubPageFragment

/**
 * target is the single captured object. Each interface method casts it to the type that method
 * expects, so an instance works only through the interface it was built for. variant is read only
 * by onFragmentResult. The merged class's media3, navigation, webkit, guava, gson, jsoup, insets,
 * accessibility and content-commit callbacks called optimiser-made members and are left out.
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val variant: Int) :
    ActivityResultCallback<Any?>, FragmentResultListener, EventListener.Factory,
    SwipeRefreshLayout.OnRefreshListener, LoadMoreCallback {

    override fun create(call: Call): EventListener {
        // Every Call gets the same listener instance, so events from all calls reach one object.
        return target as EventListener
    }

    override fun onLoadMore() {
        val activity = target as ChatActivity
        var page = activity.page
        // When hasMore is false nothing changes and no load starts. Example: page 2 with more data
        // stores 3, then loadMessages runs.
        if (activity.hasMore) {
            page++
            activity.page = page
            activity.loadMessages()
        }
    }

    /**
     * The State is read at call time, so the latest lambda it holds receives the result.
     */
    override fun onActivityResult(result: Any?) {
        (target as State<(Any?) -> Unit>).value(result)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (variant) {
            // Re-publishes the same key and bundle unchanged through the fragment's
            // setFragmentResult extension.
            15 -> (target as OutlineFragment).setFragmentResult(requestKey, result)
            else -> {
                val activity = target as ReaderActivity
                // getParcelable returns null if "locator" is absent or not a Locator.
                // requireNotNull then throws IllegalArgumentException.
                val locator = requireNotNull(BundleCompat.getParcelable(result, "locator", Locator::class.java))
                activity.readerFragment.goTo(locator)
                // The back stack is popped only after goTo has been given the location.
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onRefresh() {
        val activity: BaseToolbarActivity = target as RecommendQuestionActivity
        // A new service and request are created on each pull-to-refresh. The response is handled
        // by RequestCallback bound to the same activity.
        activity.subscribeRequest(ApiHolder.createService(MainApi::class.java).recommendedAllQuestion(), RequestCallback(activity, 5))
    }
}
