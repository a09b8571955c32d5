/*
 * Fills one home-screen widget with a quote's text and its source through RemoteViews.
 */
package widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.fenbefen.mx.R
import com.fenbefen.mx.main.bean.Jinju

/** Shows the daily quote on one home-screen widget. */
object WidgetUpdater {
    /** The quote's text and its source go into the two lines of the widget [appWidgetId]. */
    @JvmStatic
    fun updateWidget(context: Context, manager: AppWidgetManager, appWidgetId: Int, jinju: Jinju) {
        // A fresh RemoteViews is built on each call, so only these two texts are set on it.
        val views = RemoteViews(context.packageName, R.layout.widget_jinju)
        views.setTextViewText(android.R.id.text1, jinju.content)
        views.setTextViewText(android.R.id.text2, jinju.contentSource)
        // Replaces the whole view of this one widget id; other widget ids keep what they show.
        manager.updateAppWidget(appWidgetId, views)
    }
}
