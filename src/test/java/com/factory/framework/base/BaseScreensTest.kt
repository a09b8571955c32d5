/*
 * Exercises two framework base screens under Robolectric. Tabs feeds two Page fragments to
 * BaseScrollTabGroupActivity and adds a TabLayout and ViewPager under the content view with the
 * ids the base class looks up. The first test then checks the fragments list, fragmentMap and tab
 * count. The second registers a callback in a BaseToolbarActivity's pendingCallbacks and checks
 * that an activity result reaches it with its request code.
 */
package com.factory.framework.base

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.fenbefen.mx.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The framework's base screens: a scrolling tab group and a toolbar screen's activity results. */
@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    /**
     * Minimal fragment: an empty layout, no views to set up and nothing to load lazily.
     */
    class Page : BaseTabOptionFragment() {
        override fun getLayoutId() = R.layout.item_empty
        override fun initView(rootView: View?) {}
        override fun lazyLoad() {}
    }

    class Tabs : BaseScrollTabGroupActivity() {
        val pages = listOf(Page(), Page())
        override fun getLayoutId() = R.layout.item_empty
        override fun createFragments(): List<*> = pages

        // The pager and tab row the layout would hold.
        override fun init() {
            // The views are added after super.init returns, using R.id.tab_layout and R.id.pager
            // as their ids.
            super.init()
            val content = findViewById<ViewGroup>(android.R.id.content)!!
            content.addView(TabLayout(this).apply { id = R.id.tab_layout })
            content.addView(ViewPager(this).apply { id = R.id.pager })
        }
    }

    @Test
    fun scrollTabGroupRegistersEachPageWithATab() {
        val tabs = Robolectric.buildActivity(Tabs::class.java).setup().get()
        assertEquals(tabs.pages, tabs.fragments)
        // fragmentMap is keyed by tab position, so key 1 holds the second page object itself, not
        // a copy.
        assertSame(tabs.pages[1], tabs.fragmentMap[1])
        assertEquals(2, tabs.tabLayout.tabCount)
    }

    @Test
    fun activityResultReachesThePendingCallback() {
        val screen = Robolectric.buildActivity(BaseToolbarActivity::class.java).setup().get()
        val results = mutableListOf<Pair<Int, Int>>()
        screen.pendingCallbacks.add { request: Int, result: Int, _: Intent? -> results.add(request to result) }
        val intent = Intent(Intent.ACTION_VIEW)
        screen.startActivityForResult(intent, 7)
        // receiveResult answers the activity started above, so the callback gets request code 7
        // with RESULT_OK.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, Intent())
        assertEquals(listOf(7 to Activity.RESULT_OK), results)
    }
}
