package androidx.compose.material.ripple

import android.app.Activity
import android.view.View
import androidx.browser.trusted.c
import androidx.compose.ui.Actual_androidKt
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.util.Consumer
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.RoomTrackingLiveData
import androidx.room.`RoomTrackingLiveData$observer$1`
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.webkit.WebViewCompat
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaPresentationSessionCallback
import androidx.window.area.WindowAreaSessionCallback
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0
import com.factory.framework.base.BaseFragment
import com.factory.framework.ui.LoadMoreRecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.hjq.permissions.core.PermissionChannelImpl
import com.hjq.permissions.core.PermissionChannelImplByRequestPermissions
import com.hjq.permissions.core.PermissionChannelImplByStartActivity
import com.hjq.permissions.core.PermissionRequestMainLogic
import com.fenbefen.mx.chat.SessionListActivity
import disposables.DisposableTask
import functions.Function0
import org.readium.r2.navigator.R2WebView
import sidesheet.SettlingTracker
import tasks.DeferredTask

/**
 * Runs one of several deferred actions on [target], selected by [id].
 */
class TaskRunnable(val target: Any, val id: Int) : Runnable {
    /**
     * Each id expects its own target type, and a target of any other type throws
     * ClassCastException at the cast. Any id not matched below, including negatives, reaches the
     * final branch.
     */
    override fun run() {
        when (id) {
            0 -> RippleHostView.a(target as RippleHostView)


            1 -> Actual_androidKt.a(target as Function0<*>)


            2 -> AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)


            3 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)


            4 -> Carousel.a(target as Carousel)


            5 -> DefaultAnalyticsCollector.R(target as DefaultAnalyticsCollector)


            6 -> AdsMediaSource.d(target as AdsMediaSource)


            7 -> DefaultTrackSelector.c(target as DefaultTrackSelector)


            8 -> `RoomTrackingLiveData$observer$1`.a(target as RoomTrackingLiveData<*>)
            9 -> SwipeRefreshLayout.a(target as SwipeRefreshLayout)


            10 -> WebViewCompat.a(target as WebViewCompat.WebViewStartUpCallback)


            11 -> WindowAreaControllerImpl.c(target as WindowAreaPresentationSessionCallback)


            12 -> WindowAreaControllerImpl.b(target as WindowAreaSessionCallback)


            13 -> WindowAreaControllerImpl.RearDisplaySessionConsumer.b(target as WindowAreaControllerImpl.RearDisplaySessionConsumer)


            14 -> ExtensionWindowBackendApi0.a(target as Consumer<*>)


            15 -> (target as PermissionChannelImpl).handlerPermissionCallback()


            16 -> (target as PermissionChannelImplByRequestPermissions).handlerPermissionCallback()


            17 -> PermissionChannelImplByStartActivity.a(target as PermissionChannelImplByStartActivity)


            18 -> PermissionRequestMainLogic.b(target as PermissionRequestMainLogic)
            19 -> PermissionRequestMainLogic.a(target as Activity)
            20 -> {
                val fragment = target as BaseFragment
                if (fragment.canLazyLoad()) {
                    fragment.lazyLoad()
                    // The flag is set only after lazyLoad returns, so a throwing load leaves it
                    // unset. When canLazyLoad is false, nothing changes.
                    fragment.lazyLoaded = true
                }
            }


            21 -> (target as DisposableTask).dispose()


            22 -> (target as DeferredTask).execute(true)


            23 -> R2WebView.b(target as R2WebView)


            24 -> {
                val lm = (target as LoadMoreRecyclerView).getLayoutManager() as LinearLayoutManager
                // This is null when position 0 has no attached view. Either way the list scrolls
                // to the top, but a follow-up is posted only when the view exists, and it runs on
                // a later message after the scroll request.
                val firstChild = lm.findViewByPosition(0)
                if (firstChild == null) {
                    target.scrollToPosition(0)
                } else {
                    target.scrollToPosition(0)
                    target.post(
                        c(
                            target, firstChild, 16
                        )
                    )
                }
            }


            25 -> (target as SessionListActivity).recyclerView.scrollToPosition(0)


            26 -> MaterialButton.a(target as MaterialButton)


            27 -> {
                val outerThis = target as SettlingTracker
                // Cleared on entry, so the tracker is already marked unposted before
                // continueSettling runs.
                outerThis.posted = false
                val behavior = outerThis.behavior as SideSheetBehavior<View>
                val viewDragHelper = behavior.n
                // While the drag helper still reports settling, settling continues toward the same
                // target state and this returns. The code below runs only once settling has
                // stopped or there is no helper.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    outerThis.continueSettling(outerThis.targetState)
                    return
                }
                // The target state is applied only when m equals 2. Any other value leaves the
                // behavior as it is.
                if (behavior.m == 2) {
                    behavior.f(outerThis.targetState)
                }
            }


            28 -> (target as CarouselLayoutManager).r()


            else -> (target as com.google.android.material.textfield.b_2).s(true)
        }
    }
}
