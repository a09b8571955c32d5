/*
 * Each widget update starts one asynchronous jinju request for the whole batch of ids rather than
 * one request per widget. onUpdate returns before any data arrives.
 */
package com.fenbefen.mx.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import androidx.compose.foundation.i0_2
import app.network.ApiHolder
import callback.DataCallback
import com.fenbefen.mx.main.api.MainApi
import request.RequestExecutor

/** The home-screen quote widget: an update fetches the daily quote and shows it on each widget (i0_2's selector 5). */
class JinjuWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        RequestExecutor.enqueue(ApiHolder.createService(MainApi::class.java).jinju(), object : DataCallback() {
            // The same response object is handed to every id in this update's appWidgetIds.
            override fun onSuccess(data: Any) { for (id in appWidgetIds) i0_2(context, manager, id, 5).invoke(data) }
        })
    }
}
