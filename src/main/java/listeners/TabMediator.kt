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

    var adapter: RecyclerView.Adapter<*>? = null

    var attached = false

    fun populateTabs() {
        tabLayout.removeAllTabs()
        // With no adapter, all tabs are removed and none are added.
        adapter?.let {
            val adapterCount = it.itemCount
            for (i in 0 until adapterCount) {
                val tab = tabLayout.newTab()
                // Titles come from dataHolder.b by position, so it needs at least itemCount
                // entries.
                tab.setText((dataHolder.b as List<TabSpec>).get(i).titleRes)
                // Added unselected; selection is set once below.
                tabLayout.addTab(tab,false)
            }
            // Make sure we reflect the currently set ViewPager item
            if (adapterCount > 0) {
                val lastItem = tabLayout.tabCount - 1
                // Clamped to the last tab, e.g. currentItem 5 with 3 tabs selects tab 2.
                val currItem: Int = Math.min(viewPager.currentItem, lastItem)
                if (currItem != tabLayout.selectedTabPosition) {
                    tabLayout.selectTab(tabLayout.getTabAt(currItem),true)
                }
            }
        }
    }

}
