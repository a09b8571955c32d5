/*
 * Runs as a WorkManager job. It looks up the widget ids of one provider, fetches the quote
 * synchronously and pushes it to each id. A missing provider name fails the job, and a bad or
 * empty response asks WorkManager to retry.
 */
package com.fenbefen.mx.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.compose.foundation.i0_2
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.network.ApiHolder
import com.fenbefen.mx.main.api.MainApi

/**
 * Fetches the daily quote and shows it on every home-screen widget of the provider named by the
 * input data's [KEY_PROVIDER] (a class name in this package).
 */
class WidgetUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val provider = inputData.getString(KEY_PROVIDER) ?: return Result.failure()
        val manager = AppWidgetManager.getInstance(applicationContext)
        // When no widgets match, the array is empty: the job still fetches the quote and reports
        // success.
        val ids = manager.getAppWidgetIds(ComponentName(applicationContext, provider))
        // blockingFirst holds this worker thread until the first response arrives, which is
        // acceptable because a Worker runs off the main thread.
        val response = ApiHolder.createService(MainApi::class.java).jinju().blockingFirst()
        val jinju = response.data
        if (!response.isOk() || jinju == null) return Result.retry()
        // The merged lambda's default branch updates one widget from this worker's context.
        for (id in ids) i0_2(this, manager, id, -1).invoke(jinju)
        return Result.success()
    }

    companion object {
        const val KEY_PROVIDER = "provider"
    }
}
