/*
 * Lists all recommended questions in a two-column staggered grid, fetched with
 * MainApi.recommendedAllQuestion. onCreate inflates the layout, checks each required child view in
 * turn, builds the binding, and registers a ChatItemDelegate on the adapter before attaching it to
 * the RecyclerView. The same request runs once at creation and again on every pull-to-refresh, and
 * each response goes to a newly built ResultCallback for this activity.
 */
package com.fenbefen.mx.main.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import bindings.RecommendQuestionBinding
import app.chat.listener.ChatItemDelegate
import app.chat.listener.ResultCallback
import com.factory.framework.base.BaseToolbarActivity
import com.fenbefen.mx.common.BarPlaceHolderView
import com.fenbefen.mx.main.api.MainApi
import adapter.ItemAdapter
import app.network.ApiHolder
import app.reader.dispatch.StatusBarUtils

class RecommendQuestionActivity : BaseToolbarActivity() {

    lateinit var binding: RecommendQuestionBinding

    /**
     * Created with the activity, so the delegate can be registered before the adapter is attached
     * and before any data arrives.
     */
    val adapter = ItemAdapter()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427365, null, false)
        // id of the first required child view that is missing
        var missingId = 2131230854
        // The same missingId chain as elsewhere: each lookup first records its own id, so the
        // throw below names the first view that is absent.
        if (ViewBindings.findChildViewById<FrameLayout>(view, 2131230854) != null) {
            missingId = 2131231098
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, 2131231098)
            if (ivBack != null) {
                missingId = 2131231302
                val rv = ViewBindings.findChildViewById<RecyclerView>(view, 2131231302)
                if (rv != null) {
                    missingId = 2131231391
                    // This view only has to exist; it is not kept in the binding.
                    if (ViewBindings.findChildViewById<BarPlaceHolderView>(view, 2131231391) != null) {
                        missingId = 2131231406
                        val srl = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131231406)
                        if (srl != null) {
                            val layout = view as ConstraintLayout
                            binding = RecommendQuestionBinding(12, layout, ivBack, rv, srl)
                            setContentView(layout)

                            StatusBarUtils.applyLightStatusBar(this)

                            // Registered before the adapter is set and before the first request,
                            // so items have a delegate to bind them once they arrive.
                            adapter.register(ChatItemDelegate(this))

                            binding.ivBack.setOnClickListener {
                                finish()
                            }

                            // Two spans, vertical: items fill two columns, and each column grows
                            // by its own item heights.
                            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                            binding.rv.layoutManager = layoutManager
                            binding.rv.adapter = adapter

                            // Each pull starts a fresh request, built the same way as the initial
                            // load below.
                            binding.srl.setOnRefreshListener {
                                subscribeRequest(
                                    ApiHolder.createService(MainApi::class.java).recommendedAllQuestion(),
                                    ResultCallback(this, 5)
                                )
                            }

                            // Loads the list at creation, without waiting for a pull gesture.
                            subscribeRequest(
                                ApiHolder.createService(MainApi::class.java).recommendedAllQuestion(),
                                ResultCallback(this, 5)
                            )
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; missingId then names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
