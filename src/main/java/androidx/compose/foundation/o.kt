package androidx.compose.foundation

import android.content.Context

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureContext
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import androidx.datastore.core.SimpleActor
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.compose.LifecycleEffectKt
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates
import androidx.paging.MutableCombinedLoadStateCollection
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

import document.LicenseDocument

import java.util.ArrayList
import java.util.Arrays
import java.util.Objects

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import licensing.LicenseManager

import logging.Logger

import storage.LicenseStorage
import storage.WritableLicenseStorage

import tasks.SuspendTask

// Runs one of several lambda bodies, picked by the selector in `a`.
class o(first: Any?, second: Any?, selector: Int, third: Any?) : (Any?) -> Any? {
    @JvmField
    val a: Int = selector
    @JvmField
    val b: Any? = first
    @JvmField
    val c: Any? = second
    @JvmField
    val d: Any? = third

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Selectors 0 to 15 each have a branch. Every other value, including a negative one, runs
        // the PreviewAnimationClock body.
        when (a) {
            0 -> return BasicTooltipKt.c(
                b as String?,
                c as CoroutineScope?,
                d as BasicTooltipState?,
                arg as SemanticsPropertyReceiver?
            )
            1 -> return LazyStaggeredGridMeasureKt.a(
                b as List<*>?,
                c as LazyStaggeredGridMeasureContext?,
                d as LazyLayoutMeasureScope?,
                arg as Placeable.PlacementScope?
            )
            2 -> return LazyStaggeredGridMeasureKt.c(
                b as LazyStaggeredGridMeasureContext?,
                c as ArrayList<*>?,
                d as LazyLayoutMeasureScope?,
                arg as Placeable.PlacementScope?
            )
            3 -> return TextFieldSelectionState.l(
                b as Ref.LongRef?,
                c as TextFieldSelectionState?,
                d as Ref.LongRef?,
                arg as Offset?
            )
            4 -> return TextFieldSelectionStateKt.a(
                b as Function0<*>?,
                c as TextFieldSelectionState?,
                d as Function0<*>?,
                arg as Offset?
            )
            5 -> return TextFieldSelectionState_androidKt.d(
                b as TextFieldSelectionState?,
                c as CoroutineScope?,
                d as Context?,
                arg as TextContextMenuBuilderScope?
            )
            6 -> return SimpleActor.a(
                b as Function1<*, *>?,
                c as SimpleActor<*>?,
                d as Function2<*, *, *>?,
                arg as Throwable?
            )
            // `arg` is passed without a cast, so a value of any type reaches this body.
            7 -> return Transformations.a(
                b as Function1<*, *>?,
                c as Ref.ObjectRef<*>?,
                d as MediatorLiveData<*>?,
                arg
            )
            8 -> return LifecycleEffectKt.o(
                b as LifecycleOwner?,
                c as Lifecycle.Event?,
                d as State<*>?,
                arg as DisposableEffectScope?
            )
            9 -> return LifecycleEffectKt.p(
                b as LifecycleOwner?,
                c as LifecycleStartStopEffectScope?,
                d as Function1<*, *>?,
                arg as DisposableEffectScope?
            )
            10 -> return LifecycleEffectKt.l(
                b as LifecycleOwner?,
                c as LifecycleResumePauseEffectScope?,
                d as Function1<*, *>?,
                arg as DisposableEffectScope?
            )
            11 -> return Navigator.b(
                b as Navigator<*>?,
                c as NavOptions?,
                d as Navigator.Extras?,
                arg as NavBackStackEntry?
            )
            12 -> return FragmentNavigator.e(
                b as FragmentNavigator?,
                c as Fragment?,
                d as NavBackStackEntry?,
                arg as LifecycleOwner?
            )
            13 -> return MutableCombinedLoadStateCollection.a(
                b as MutableCombinedLoadStateCollection?,
                c as LoadStates?,
                d as LoadStates?,
                arg as CombinedLoadStates?
            )
            14 -> return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(
                b as String?,
                c as String?,
                d as Array<Any?>?,
                arg as SupportSQLiteDatabase?
            )
            15 -> {
                // These casts are to non-null types. A null manager, ref, storage or document
                // throws before anything is launched.
                val manager = b as LicenseManager
                val lastBytes = c as Ref.ObjectRef<Any?>
                val storage = d as LicenseStorage
                val licenseDocument = arg as LicenseDocument
                // Only Error subclasses are caught and logged. An Exception from launch propagates
                // and skips the storage step below.
                try {
                    manager.launch(block = SuspendTask(manager, licenseDocument, null, 2))
                } catch (e: Error) {
                    e.toString()
                    Logger.logError()
                }
                // Only a changed document is stored and read back.
                if (!Arrays.equals(licenseDocument.toBytes(), lastBytes.element as ByteArray?)) {
                    try {
                        (storage as? WritableLicenseStorage)?.write(licenseDocument)
                        Objects.toString(licenseDocument.content)
                        Logger.logError()
                        // The ref keeps the bytes storage returns, not the document's own bytes,
                        // so the next comparison is against the stored copy. If the write or the
                        // read throws an Error, the ref keeps its old value and the next call
                        // retries.
                        val bytes = storage.read()
                        lastBytes.element = bytes
                        Objects.toString(LicenseDocument(bytes).content)
                        Logger.log()
                        Logger.log()
                    } catch (e: Error) {
                        e.toString()
                        Logger.logError()
                    }
                }
                // Unit is returned whether or not the document changed or storage failed.
                return Unit
            }
            else -> return PreviewAnimationClock.c(
                b as Transition<*>?,
                c as Function0<*>?,
                d as PreviewAnimationClock?,
                arg
            )
        }
    }
}
