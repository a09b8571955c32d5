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
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import callback.RequestCallback
import com.factory.framework.base.BaseToolbarActivity
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.util.concurrent.AsyncFunction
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
import okhttp3.Call
import okhttp3.EventListener
import org.readium.r2.navigator.pager.R2EpubPageFragment
import app.manifest.z
import w3.i2_2
import w3.x0_2
import w3.y
import w3.z1_2

/**
 * target is the single captured object. Each interface method casts it to the type that method
 * expects, so an instance works only through the interface it was built for. variant is read only
 * by accept, construct and onFragmentResult.
 */
class CallbackAdapter<T : DefaultTrackSelector.TrackInfo<T>>(@JvmField val target: Any?, @JvmField val variant: Int) :
    ActivityResultCallback<Any?>, InputConnectionCompat.OnCommitContentListener,
    ListenerSet.IterationFinishedEvent<Any?>, AsyncFunction<Any?, Any?>, ByteArrayDataSource.UriResolver,
    DefaultTrackSelector.TrackInfo.Factory<T>, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    BinarySearchSeeker.SeekTimestampConverter, ReorderingBufferQueue.OutputConsumer, Consumer<Any?>, f3.o,
    WebViewCompat.WebViewStartUpCallback, ObjectConstructor<Any?>, FragmentResultListener, q1.i,
    AccessibilityViewCommand, m3.i, EventListener.Factory, WebViewCompat.VisualStateCallback,
    OnApplyWindowInsetsListener, tc.u, b3.h0_2, SwipeRefreshLayout.OnRefreshListener, w3.d2_2 {

    @Suppress("UNCHECKED_CAST")
    override fun create(rendererIndex: Int, group: TrackGroup, support: IntArray): List<T> {
        return DefaultTrackSelector.b(target as DefaultTrackSelector.Parameters, rendererIndex, group, support) as List<T>
    }

    override fun create(call: Call): EventListener {
        return okhttp3.internal.b(target as EventListener, call)
    }

    /**
     * Nodes of any other type append nothing.
     */
    override fun Y(node: qc.q, index: Int) {
        val builder = target as StringBuilder
        if (node is qc.e) {
            builder.append(node.I())
        } else if (node is qc.d) {
            builder.append(node.I())
        } else if (node is qc.c) {
            builder.append(node.I())
        }
    }

    override fun a(item: MenuItem): Boolean {
        return NavigationUI.e(target as NavController, item)
    }

    override fun accept(value: Any?) {
        // Only 9 selects the subtitle extractor. Every other variant routes the cues to the x0_2
        // target.
        when (variant) {
            9 -> SubtitleExtractor.a(target as SubtitleExtractor, value as CuesWithTiming)
            else -> (target as x0_2).c(value as CuesWithTiming)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): ListenableFuture<Any?> {
        return SimpleBasePlayer.p(target as ListenableFuture<*>, input) as ListenableFuture<Any?>
    }

    override fun b(key: Any?, value: Any?): Any? {
        val owner = target as i2_2
        val list = value as List<*>
        return y.w(list, z1_2(owner.k, key))
    }

    /**
     * The page is advanced and stored before loading, so loadMessages sees the next page. When
     * hasMore is false, nothing changes and no load starts.
     */
    override fun c() {
        val activity = target as ChatActivity
        var page = activity.page
        if (activity.hasMore) {
            page++
            activity.page = page
            activity.loadMessages()
        }
    }

    override fun construct(): Any? {
        // Only 13 builds through a Constructor. Every other variant expects target to be a Class.
        return when (variant) {
            13 -> ConstructorConstructor.s(target as Constructor<*>)
            else -> ConstructorConstructor.e(target as Class<*>)
        }
    }

    override fun consume(presentationTimeUs: Long, buffer: ParsableByteArray) {
        FragmentedMp4Extractor.c(target as FragmentedMp4Extractor, presentationTimeUs, buffer)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun invoke(listener: Any?, flags: FlagSet) {
        SimpleBasePlayer.y(target as SimpleBasePlayer, listener as Player.Listener, flags)
    }

    override fun onActivityResult(result: Any?) {
        androidx.activity.compose.a(target as State<Any?>, result)
    }

    /**
     * The insets are returned unchanged, so they are passed on rather than consumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment = target as R2EpubPageFragment
        fragment.g()
        return insets
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        return InputConnectionCompat.a(target as View, inputContentInfo, flags, opts)
    }

    override fun onComplete(requestId: Long) {
        (target as org.readium.r2.navigator.pager.d).invoke()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Only 15 routes to the outline fragment. Every other variant treats target as the reader
        // activity.
        when (variant) {
            15 -> (target as OutlineFragment).setFragmentResult(requestKey, result)
            else -> {
                val activity = target as ReaderActivity
                // A missing "locator" entry throws IllegalArgumentException before any navigation
                // happens.
                val locator = requireNotNull(BundleCompat.getParcelable(result, "locator", z::class.java))
                // The reader moves to the locator before the back stack is popped.
                activity.readerFragment.goTo(locator)
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    override fun onRefresh() {
        val activity: BaseToolbarActivity = target as RecommendQuestionActivity
        activity.subscribeRequest(ApiHolder.createService(MainApi::class.java).recommendedAllQuestion(), RequestCallback(activity, 5))
    }

    override fun onSuccess(result: WebViewStartUpResult) {
        WebViewCompat.c(target as WebViewCompat.WebViewStartUpCallback, result)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val handleView = target as BottomSheetDragHandleView
        return handleView.a()
    }

    override fun resolve(uri: Uri): ByteArray {
        return ByteArrayDataSource.b(target as ByteArray, uri)
    }

    /**
     * The result is a sample index, not a time, computed as timeUs * sampleRate / 1,000,000. For
     * example, 1,000,000 µs at 44100 Hz gives 44100.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
