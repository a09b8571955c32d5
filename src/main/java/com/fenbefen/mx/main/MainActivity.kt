/*
 * Hosts four tab fragments and checks the inflated layout before showing it. createTabs maps each
 * fragment class to its tab button. onCreate inflates the layout, checks each tab container
 * through bindTab and then three more views, sets the content view, applies a light status bar,
 * and selects tab 0 only on a fresh start. onNewIntent lets a newly delivered Intent switch tabs
 * through "key_tab" and route a deep link through "key_goto".
 */
package com.fenbefen.mx.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.factory.framework.base.BaseTabGroupActivity
import com.fenbefen.mx.R
import com.fenbefen.mx.common.BarPlaceHolderView
import app.deeplink.DeepLinkRouter
import androidx.viewbinding.ViewBinding
import app.reader.dispatch.StatusBarUtils
import list.TabInfo

class MainActivity : BaseTabGroupActivity() {

    /**
     * Four entries, in the order of the home, collection, widget and me buttons. Only the
     * MeFragment entry sets useReducePadding.
     */
    override fun createTabs(): Array<TabInfo> = arrayOf(
        TabInfo(
            fragment = MainFragment::class.java,
            buttonId = R.id.home_tab
        ),

        TabInfo(
            fragment = BookFragment::class.java,
            buttonId = R.id.collection_tab
        ),
        TabInfo(
            fragment = WidgetFragment::class.java,
            buttonId = R.id.widget_tab
        ),
        TabInfo(
            fragment = MeFragment::class.java,
            buttonId = R.id.me_tab,
            useReducePadding = true
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached, so the view joins the window only at
        // setContentView below.
        val view = layoutInflater.inflate(2131427363, null, false)
        // Each bindTab call throws if the tab container or its icon or label is missing. The
        // returned FrameLayout is discarded, so these calls only check the layout.
        bindTab(view, R.id.home_tab)
        bindTab(view, R.id.collection_tab)
        bindTab(view, R.id.widget_tab)
        bindTab(view, R.id.me_tab)
        // Same pattern as bindTab: missingId moves to each ID before its lookup, so the final
        // exception names the first view that is absent.
        var missingId = 2131231391
        if (ViewBindings.findChildViewById<BarPlaceHolderView>(view, 2131231391) != null) {
            missingId = 2131231413
            if (ViewBindings.findChildViewById<FrameLayout>(view, 2131231413) != null) {
                missingId = 2131231415
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131231415) != null) {
                    val root = view as ConstraintLayout
                    ViewBinding { root }
                    setContentView(root)
                    //设置状态栏颜色
                    StatusBarUtils.applyLightStatusBar(this)
                    // 默认选中第一个tab
                    if (savedInstanceState == null) {
                        // Skipped when savedInstanceState is present, so a recreated activity is
                        // not forced back to tab 0 here.
                        selectTab(0)
                    }
                    // Returning here keeps the success path from reaching the throw below.
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // Looks up a tab container and checks that its icon and label views exist
    private fun bindTab(parent: View, tabId: Int): FrameLayout {
        val tabView = ViewBindings.findChildViewById<View>(parent, tabId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + parent.resources.getResourceName(tabId)
            )
        // missingId starts at the icon ID and changes only when the icon exists but the label does
        // not. Icon absent gives the icon ID in the message; icon present and label absent gives
        // the label ID.
        var missingId = 2131231071
        if (ViewBindings.findChildViewById<ImageView>(tabView, 2131231071) != null) {
            if (ViewBindings.findChildViewById<TextView>(tabView, 2131231432) != null) {
                // The cast throws ClassCastException if the tab container is some other view type.
                return tabView as FrameLayout
            }
            missingId = 2131231432
        }
        val resourceName = tabView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntExtra returns -1 when "key_tab" is absent, and the check skips any negative value.
        // Only a present, non-negative index switches tabs.
        intent?.getIntExtra("key_tab",-1)?.let {
            if ((it>=0)){
                selectTab(it)
            }
        }
        // Routing runs after the tab switch, so a deep link is handled with the requested tab
        // already selected.
        val gotoUri = intent?.getStringExtra("key_goto")
        if (gotoUri != null) {
            DeepLinkRouter.route(this, gotoUri)
        }
    }
}
