package androidx.compose.foundation

import android.appwidget.AppWidgetManager
import android.content.ContentValues
import android.content.Context

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.`LazyListState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt
import androidx.compose.runtime.Composition
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.ui.layout.Placeable
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.ListenableWorker

import com.fenbefen.mx.main.bean.Jinju
import com.fenbefen.mx.widget.WidgetUpdateWorker

import widgets.WidgetUpdater

// Runs one of several lambda bodies, picked by the selector in `a`.
class i0_2 : (Any?) -> Any? {
    @JvmField
    val a: Int
    @JvmField
    val c: Any?
    @JvmField
    val b: Int
    @JvmField
    val d: Any?

    constructor(first: Any?, intArg: Int, second: Any?, selector: Int) {
        // Argument order here is first, Int, second, selector. The other constructor takes the Int
        // after `second`, and both fill the same four fields.
        a = selector
        c = first
        b = intArg
        d = second
    }

    /**
     * This overload differs only in where the Int sits. A caller's argument order picks the
     * overload.
     */
    constructor(first: Any?, second: Any?, intArg: Int, selector: Int) {
        a = selector
        c = first
        d = second
        b = intArg
    }

    override fun invoke(arg: Any?): Any? {
        // Selectors 0 to 5 each have a branch. Any other value, including a negative one, runs the
        // WidgetUpdateWorker body.
        when (a) {
            0 -> return ScrollNode.a(
                c as ScrollNode?,
                b,
                d as Placeable?,
                arg as Placeable.PlacementScope?
            )
            1 -> return `LazyListState$prefetchScope$1`.a(
                c as Function1<*, *>?,
                b,
                d as LazyListMeasureResult?,
                arg as LazyLayoutPrefetchState.PrefetchResultScope?
            )
            2 -> return ImeEditCommand_androidKt.b(
                c as String?,
                d as List<*>?,
                b,
                arg as TextFieldBuffer?
            )
            3 -> return RecomposeScopeImpl.a(
                c as RecomposeScopeImpl?,
                b,
                d as MutableObjectIntMap<*>?,
                arg as Composition?
            )
            4 -> return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.b(
                c as String?,
                b,
                d as ContentValues?,
                arg as SupportSQLiteDatabase?
            )
            5 -> {
                // These casts are to non-null types, so a null context, manager or Jinju throws
                // here before the widget is updated.
                val context = c as Context
                val manager = d as AppWidgetManager
                val jinju = arg as Jinju
                WidgetUpdater.updateWidget(context, manager, b, jinju)
                return Unit
            }
            else -> {
                val worker: ListenableWorker = c as WidgetUpdateWorker
                // The manager cast allows null, but the `!!` below rejects it. A null manager
                // still throws, only after the Jinju cast and the context read.
                val manager = d as AppWidgetManager?
                val jinju = arg as Jinju
                val applicationContext: Context = worker.applicationContext
                WidgetUpdater.updateWidget(applicationContext, manager!!, b, jinju)
                return Unit
            }
        }
    }
}
