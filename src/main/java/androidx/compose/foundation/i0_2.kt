package androidx.compose.foundation

import android.appwidget.AppWidgetManager
import android.content.Context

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
        // Selector 5 has a branch. Any other value, including a negative one, runs the
        // WidgetUpdateWorker body. Selectors 0 to 4 called members the optimiser made inside
        // Compose and Room, which no real library has; no caller selected them.
        when (a) {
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
