/*
 * Sets up a widget tab. initView confirms that every view the layout requires exists, then keeps
 * the root, two text views and four item views in a WidgetBinding. lazyLoad later requests data
 * through a MainApi service, and subscribeTo, inherited from the base class, passes the result to
 * a callback.
 */
package com.fenbefen.mx.main

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.chat.listener.ResultCallback
import com.factory.framework.base.BaseTabOptionFragment
import com.factory.framework.ui.FixAspectRatioImageView
import com.fenbefen.mx.R
import com.fenbefen.mx.main.api.MainApi
import app.network.ApiHolder

class WidgetFragment : BaseTabOptionFragment() {
    /**
     * Set only at the end of initView, after every lookup has succeeded, so a missing view leaves
     * it unassigned.
     */
    lateinit var binding: WidgetBinding

    override fun getLayoutId(): Int {
        return R.layout.fragment_widget
    }

    override fun initView(view: View?) {
        // Every view the layout requires must be present, checked in this order
        val firstText: TextView = requireChild(view!!, 2131230935)
        requireChild<TextView>(view, 2131230936)
        requireChild<TextView>(view, 2131230937)
        requireChild<TextView>(view, 2131230938)
        requireChild<TextView>(view, 2131230939)
        val secondText: TextView = requireChild(view, 2131231036)
        // These images, spaces and remaining text views are checked for presence only and are not
        // stored.
        requireChild<FixAspectRatioImageView>(view, 2131231078)
        requireChild<FixAspectRatioImageView>(view, 2131231079)
        requireChild<FixAspectRatioImageView>(view, 2131231080)
        requireChild<FixAspectRatioImageView>(view, 2131231081)
        // The four item views are kept as plain View, so any view class passes here.
        val firstItem: View = requireChild(view, 2131231118)
        val secondItem: View = requireChild(view, 2131231119)
        val thirdItem: View = requireChild(view, 2131231120)
        val fourthItem: View = requireChild(view, 2131231121)
        requireChild<Space>(view, 2131231367)
        requireChild<Space>(view, 2131231368)
        requireChild<Space>(view, 2131231369)
        requireChild<Space>(view, 2131231370)
        requireChild<ImageView>(view, 2131231394)
        requireChild<ImageView>(view, 2131231395)
        requireChild<ImageView>(view, 2131231396)
        requireChild<ImageView>(view, 2131231397)
        requireChild<TextView>(view, 2131231398)
        requireChild<TextView>(view, 2131231452)
        // Fields are filled one at a time. The cast throws ClassCastException if the layout root
        // is not a LinearLayout.
        val widgetBinding = WidgetBinding()
        widgetBinding.rootLayout = view as LinearLayout
        widgetBinding.firstText = firstText
        widgetBinding.secondText = secondText
        widgetBinding.firstItem = firstItem
        widgetBinding.secondItem = secondItem
        widgetBinding.thirdItem = thirdItem
        widgetBinding.fourthItem = fourthItem
        binding = widgetBinding
    }

    // Finds a required child view or fails with the missing view's resource name
    private fun <T : View> requireChild(root: View, id: Int): T {
        // A null result from findChildViewById becomes an exception naming the resource, so
        // initView stops at the first absent view.
        return ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun lazyLoad() {
        // A new service instance is created on each call.
        val api = ApiHolder.createService(MainApi::class.java)
        // jinju() supplies the request, and its result goes to a ResultCallback built with this
        // fragment and the value 4.
        subscribeTo(api.jinju(), ResultCallback(this, 4))
    }
}
