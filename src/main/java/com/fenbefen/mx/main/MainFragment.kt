package com.fenbefen.mx.main

import adapter.ItemAdapter
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.g_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import com.factory.framework.base.BaseTabOptionFragment
import com.fenbefen.mx.R
import com.fenbefen.mx.main.api.MainApi
import databinding.RecommendQuestionBinding
import app.ui.list.FullSpanItem
import main.listeners.MainDataObserver
import main.listeners.RecommendViewBinder
import app.network.ApiHolder
import okhttp3.internal.cache.a_2
import util.Metrics

class MainFragment : BaseTabOptionFragment() {
    /**
     * Created with the fragment, so binders are registered on it before it is attached to the
     * RecyclerView.
     */
    val adapter = ItemAdapter()
    lateinit var binding: RecommendQuestionBinding

    override fun getLayoutId(): Int {
        return R.layout.collection_fragment
    }

    /**
     * Same lookup chain as the other screens. missingId follows the view being checked so the
     * exception names the first one missing.
     */
    override fun initView(view: View?) {
        val root = view!!
        var missingId = 2131231012
        val topView = ViewBindings.findChildViewById<View>(root, 2131231012)
        if (topView != null) {
            missingId = 2131231044
            val cardView = ViewBindings.findChildViewById<CardView>(root, 2131231044)
            if (cardView != null) {
                missingId = 2131231091
                val inputFrame = ViewBindings.findChildViewById<FrameLayout>(root, 2131231091)
                if (inputFrame != null) {
                    missingId = 2131231302
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, 2131231302)
                    if (recyclerView != null) {
                        binding = RecommendQuestionBinding(
                            root as ConstraintLayout, topView, cardView, inputFrame, recyclerView
                        )
                        cardView.setOnClickListener(g_2(this, 13))

                        adapter.register(RecommendViewBinder(this, 0))
                        adapter.register(RecommendViewBinder(this, 1))
                        // Two columns, scrolling vertically.
                        val layoutManager = androidx.recyclerview.widget.StaggeredGridLayoutManager(
                            2, LinearLayoutManager.VERTICAL
                        )
                        (binding.contentView as RecyclerView).layoutManager = layoutManager
                        (binding.contentView as RecyclerView).adapter = adapter
                        // A single full-span item is appended after the adapter is attached.
                        // insertIndex is the size before appending, so with 0 items it is 0 and
                        // notifyItemInserted targets exactly the new footer.
                        val footer = FullSpanItem()
                        val insertIndex = adapter.items.size
                        adapter.items.append(footer)
                        adapter.notifyItemInserted(insertIndex)
                        val inputLayout = binding.inputLayout as FrameLayout
                        Metrics.setClickAction(inputLayout, a_2(this, 6))
                        return
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun lazyLoad() {
        // The two requests are subscribed separately, and each gets its own MainDataObserver
        // instance.
        this.subscribe(ApiHolder.createService(MainApi::class.java).jinju(), MainDataObserver(this, 1))
        this.subscribe(ApiHolder.createService(MainApi::class.java).recommendedQuestion(),MainDataObserver(this, 2))
    }
}
