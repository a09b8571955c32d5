/*
 * Keeps a TabLayout and a ViewPager2 in step. attach reads the pager's adapter once, so that
 * adapter must already be set. It registers a page callback that selects the matching tab and a
 * tab listener that moves the pager, then builds one tab per adapter item. Titles come by position
 * from dataHolder.target, read as a list of TabSpec. populateTabs can run again to rebuild the
 * tabs after the item count changes.
 */
package listeners

import androidx.activity.compose.b_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import bookmark.TabSpec
import com.google.android.material.tabs.TabLayout

class TabMediator(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager2,
    private val dataHolder: b_2,
) {

    /**
     * While this is null, populateTabs only clears the tabs.
     */
    var adapter: RecyclerView.Adapter<*>? = null

    var attached = false

    /**
     * Takes the pager's adapter, keeps the selected tab and the pager's page together both ways,
     * then adds the tabs.
     */
    fun attach() {
        adapter = viewPager.adapter
        attached = true
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The check skips tabs that already match. So when a tab tap moves the pager, the
                // resulting page event does not select the tab again.
                if (position != tabLayout.selectedTabPosition) {
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                }
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        populateTabs()
    }

    fun populateTabs() {
        // Clearing first lets repeated calls rebuild the tabs instead of adding duplicates.
        tabLayout.removeAllTabs()
        adapter?.let {
            val adapterCount = it.itemCount
            for (i in 0 until adapterCount) {
                val tab = tabLayout.newTab()
                // Titles come from dataHolder.target by position, so it needs at least itemCount
                // entries.
                tab.setText((dataHolder.target as List<TabSpec>).get(i).titleRes)
                // Tabs are added unselected, and the single selection is made after the loop.
                tabLayout.addTab(tab,false)
            }
            // Make sure we reflect the currently set ViewPager item
            if (adapterCount > 0) {
                val lastItem = tabLayout.tabCount - 1
                // The index is clamped to the last tab. For example, currentItem 5 with 3 tabs
                // selects index 2.
                val currItem: Int = Math.min(viewPager.currentItem, lastItem)
                if (currItem != tabLayout.selectedTabPosition) {
                    // Selecting here also fires the tab listener, which calls setCurrentItem with
                    // the same position.
                    tabLayout.selectTab(tabLayout.getTabAt(currItem),true)
                }
            }
        }
    }

}
